/*
 * Fills AddCustomRoomActivity's public presenter field. create() wraps a provider, and
 * injectMembers asks it for a presenter on each call and assigns it through the static helper.
 * Whether that presenter is new or shared depends on the provider, not on this class.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.app.product.presenter.RoomAddPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCustomRoomActivity_MembersInjector implements MembersInjector<AddCustomRoomActivity> {
  public final Provider<RoomAddPresenter> mRoomAddPresenterProvider;

  public AddCustomRoomActivity_MembersInjector(Provider<RoomAddPresenter> mRoomAddPresenterProvider) {
    this.mRoomAddPresenterProvider = mRoomAddPresenterProvider;
  }

  public static MembersInjector<AddCustomRoomActivity> create(
      Provider<RoomAddPresenter> mRoomAddPresenterProvider) {
    return new AddCustomRoomActivity_MembersInjector(mRoomAddPresenterProvider);
  }

  @Override
  public void injectMembers(AddCustomRoomActivity instance) {
    // One get() per injection, so each injected activity gets whatever the provider returns at
    // that moment.
    injectMRoomAddPresenter(instance, mRoomAddPresenterProvider.get());
  }

  public static void injectMRoomAddPresenter(AddCustomRoomActivity instance,
      RoomAddPresenter mRoomAddPresenter) {
    instance.mRoomAddPresenter = mRoomAddPresenter;
  }
}
