/*
 * Gives a RoomNameModifyActivity its RoomInfoPresenter through Dagger's MembersInjector.
 * injectMembers takes one presenter from the provider, and the static setter writes it straight
 * into the activity's field. The activity calls attachView on that field right after
 * AndroidInjection.inject, so injection must complete first.
 */
package cn.com.broadlink.unify.app.family.activity;

import cn.com.broadlink.unify.app.family.presenter.RoomInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoomNameModifyActivity_MembersInjector implements MembersInjector<RoomNameModifyActivity> {
  public final Provider<RoomInfoPresenter> mRoomInfoPresenterProvider;

  public RoomNameModifyActivity_MembersInjector(
      Provider<RoomInfoPresenter> mRoomInfoPresenterProvider) {
    this.mRoomInfoPresenterProvider = mRoomInfoPresenterProvider;
  }

  public static MembersInjector<RoomNameModifyActivity> create(
      Provider<RoomInfoPresenter> mRoomInfoPresenterProvider) {
    return new RoomNameModifyActivity_MembersInjector(mRoomInfoPresenterProvider);
  }

  @Override
  public void injectMembers(RoomNameModifyActivity instance) {
    injectMRoomInfoPresenter(instance, mRoomInfoPresenterProvider.get());
  }

  public static void injectMRoomInfoPresenter(RoomNameModifyActivity instance,
      RoomInfoPresenter mRoomInfoPresenter) {
    instance.mRoomInfoPresenter = mRoomInfoPresenter;
  }
}
