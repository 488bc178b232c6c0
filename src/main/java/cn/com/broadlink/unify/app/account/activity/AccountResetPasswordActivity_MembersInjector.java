/*
 * Holds the single static setter that writes the send-code presenter into
 * AccountResetPasswordActivity; it must run before onCreate calls attachView on that field.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;

/**
 * Sets the injected field of AccountResetPasswordActivity (called from DaggerAppComponent).
 */
public final class AccountResetPasswordActivity_MembersInjector {

  private AccountResetPasswordActivity_MembersInjector() {
  }

  public static void injectMAccountSendVerifyCodePresenter(AccountResetPasswordActivity instance,
      AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter) {
    instance.mAccountSendVerifyCodePresenter = mAccountSendVerifyCodePresenter;
  }
}
