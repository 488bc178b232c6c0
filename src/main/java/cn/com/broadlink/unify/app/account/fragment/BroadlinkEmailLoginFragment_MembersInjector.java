/*
 * Static helper that assigns the injected AccountSendVerifyCodePresenter to the public field of a
 * BroadlinkEmailLoginFragment. The private constructor keeps it from being instantiated, and it
 * sets nothing else.
 */
package cn.com.broadlink.unify.app.account.fragment;

import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;

/**
 * Sets the injected field of BroadlinkEmailLoginFragment (called from DaggerAppComponent).
 */
public final class BroadlinkEmailLoginFragment_MembersInjector {

  private BroadlinkEmailLoginFragment_MembersInjector() {
  }

  public static void injectMAccountSendVerifyCodePresenter(BroadlinkEmailLoginFragment instance,
      AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter) {
    instance.mAccountSendVerifyCodePresenter = mAccountSendVerifyCodePresenter;
  }
}
