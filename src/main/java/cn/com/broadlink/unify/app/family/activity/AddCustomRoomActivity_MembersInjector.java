/*
 * Sets AddCustomRoomActivity's mRoomAddPresenter from a Provider. Each injectMembers call asks the
 * provider for one presenter and assigns it through the static injectMRoomAddPresenter, which
 * writes the field directly and so needs it to be visible from this package. The constructor and
 * create only store the provider.
 */
package cn.com.broadlink.unify.app.family.activity;

import cn.com.broadlink.unify.app.family.presenter.RoomAddPresenter;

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
    injectMRoomAddPresenter(instance, mRoomAddPresenterProvider.get());
  }

  public static void injectMRoomAddPresenter(AddCustomRoomActivity instance,
      RoomAddPresenter mRoomAddPresenter) {
    instance.mRoomAddPresenter = mRoomAddPresenter;
  }
}
