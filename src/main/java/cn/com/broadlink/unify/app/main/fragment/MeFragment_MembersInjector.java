/*
 * Sets the single push message presenter field of a MeFragment. The value is requested from a
 * Dagger provider on each injectMembers call and written through a static setter.
 */
package cn.com.broadlink.unify.app.main.fragment;

import cn.com.broadlink.unify.app.main.presenter.PushMsgPresenter;

import dagger.MembersInjector;

public final class MeFragment_MembersInjector implements MembersInjector<MeFragment> {
  public final javax.inject.Provider<PushMsgPresenter> mPushMsgPresenterProvider;

  public MeFragment_MembersInjector(
      javax.inject.Provider<PushMsgPresenter> mPushMsgPresenterProvider) {
    this.mPushMsgPresenterProvider = mPushMsgPresenterProvider;
  }

  public static MembersInjector<MeFragment> create(
      javax.inject.Provider<PushMsgPresenter> mPushMsgPresenterProvider) {
    return new MeFragment_MembersInjector(mPushMsgPresenterProvider);
  }

  @Override
  public void injectMembers(MeFragment instance) {
    // One get per injection, so calling injectMembers twice overwrites the field with the
    // provider's next result.
    injectMPushMsgPresenter(instance, mPushMsgPresenterProvider.get());
  }

  public static void injectMPushMsgPresenter(MeFragment instance,
      PushMsgPresenter mPushMsgPresenter) {
    instance.mPushMsgPresenter = mPushMsgPresenter;
  }
}
