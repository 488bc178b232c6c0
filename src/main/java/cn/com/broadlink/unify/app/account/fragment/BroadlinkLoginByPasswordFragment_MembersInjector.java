/*
 * Static helper that assigns the injected BroadlinkAccountLoginPresenter to the public field of a
 * BroadlinkLoginByPasswordFragment. The private constructor keeps it from being instantiated, and
 * it sets nothing else.
 */
package cn.com.broadlink.unify.app.account.fragment;

import cn.com.broadlink.unify.app.account.presenter.BroadlinkAccountLoginPresenter;

/**
 * Sets the injected field of BroadlinkLoginByPasswordFragment (called from DaggerAppComponent).
 */
public final class BroadlinkLoginByPasswordFragment_MembersInjector {

  private BroadlinkLoginByPasswordFragment_MembersInjector() {
  }

  public static void injectMBroadlinkAccountLoginPresenter(BroadlinkLoginByPasswordFragment instance,
      BroadlinkAccountLoginPresenter mBroadlinkAccountLoginPresenter) {
    instance.mBroadlinkAccountLoginPresenter = mBroadlinkAccountLoginPresenter;
  }
}
