/*
 * Hands a RoomOrderActivity its RoomOrderEditPresenter through Dagger's MembersInjector.
 * injectMembers asks the provider once, and the static setter assigns the activity's field
 * directly. RoomOrderActivity uses that field in onCreate right after AndroidInjection.inject, and
 * again in onResume and onDestroy.
 */
package cn.com.broadlink.unify.app.family.activity;

import cn.com.broadlink.unify.app.family.presenter.RoomOrderEditPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoomOrderActivity_MembersInjector implements MembersInjector<RoomOrderActivity> {
  public final Provider<RoomOrderEditPresenter> mRoomOrderEditPresenterProvider;

  public RoomOrderActivity_MembersInjector(
      Provider<RoomOrderEditPresenter> mRoomOrderEditPresenterProvider) {
    this.mRoomOrderEditPresenterProvider = mRoomOrderEditPresenterProvider;
  }

  public static MembersInjector<RoomOrderActivity> create(
      Provider<RoomOrderEditPresenter> mRoomOrderEditPresenterProvider) {
    return new RoomOrderActivity_MembersInjector(mRoomOrderEditPresenterProvider);
  }

  @Override
  public void injectMembers(RoomOrderActivity instance) {
    injectMRoomOrderEditPresenter(instance, mRoomOrderEditPresenterProvider.get());
  }

  public static void injectMRoomOrderEditPresenter(RoomOrderActivity instance,
      RoomOrderEditPresenter mRoomOrderEditPresenter) {
    instance.mRoomOrderEditPresenter = mRoomOrderEditPresenter;
  }
}
