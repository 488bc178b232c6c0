/*
 * Static helper that assigns the injected AccountSendVerifyCodePresenter to a
 * BroadlinkPhoneLoginFragment. The field it writes is the one inherited from
 * BroadlinkEmailLoginFragment, so both screens use the same field.
 */
package cn.com.broadlink.unify.app.account.fragment;

import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;

/**
 * Sets the injected field of BroadlinkPhoneLoginFragment (called from DaggerAppComponent).
 */
public final class BroadlinkPhoneLoginFragment_MembersInjector {

  private BroadlinkPhoneLoginFragment_MembersInjector() {
  }

  public static void injectMAccountSendVerifyCodePresenter(BroadlinkPhoneLoginFragment instance,
      AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter) {
    instance.mAccountSendVerifyCodePresenter = mAccountSendVerifyCodePresenter;
  }
}
