/*
 * Holds the single static setter that stores the send-code presenter into
 * AccountSignUpInputAccountActivity. It has to run before onCreate attaches that presenter, and
 * since the class has no instances, its caller must invoke it.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;

/**
 * Sets the injected field of AccountSignUpInputAccountActivity (called from DaggerAppComponent).
 */
public final class AccountSignUpInputAccountActivity_MembersInjector {

  private AccountSignUpInputAccountActivity_MembersInjector() {
  }

  public static void injectMAccountSendVerifyCodePresenter(AccountSignUpInputAccountActivity instance,
      AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter) {
    instance.mAccountSendVerifyCodePresenter = mAccountSendVerifyCodePresenter;
  }
}
