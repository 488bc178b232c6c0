/*
 * Two static setters write already-built presenters straight into the activity's public fields,
 * one field per call. Nothing is held here, so the caller supplies each instance and decides the
 * order.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.account.presenter.BroadlinkAccountLoginPresenter;

/**
 * Sets the injected fields of AccountFastLoginInputVCodeActivity (called from DaggerAppComponent).
 */
public final class AccountFastLoginInputVCodeActivity_MembersInjector {

  /**
   * Private so the class is used only through its static methods.
   */
  private AccountFastLoginInputVCodeActivity_MembersInjector() {
  }

  public static void injectMAccountSendVerifyCodePresenter(AccountFastLoginInputVCodeActivity instance,
      AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter) {
    instance.mAccountSendVerifyCodePresenter = mAccountSendVerifyCodePresenter;
  }

  public static void injectMBroadlinkAccountLoginPresenter(AccountFastLoginInputVCodeActivity instance,
      BroadlinkAccountLoginPresenter mBroadlinkAccountLoginPresenter) {
    instance.mBroadlinkAccountLoginPresenter = mBroadlinkAccountLoginPresenter;
  }
}
