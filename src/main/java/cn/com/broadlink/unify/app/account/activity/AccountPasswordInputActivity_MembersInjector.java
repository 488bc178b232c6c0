/*
 * Static setters that write each of the three injected presenters into
 * AccountPasswordInputActivity's public fields; the private constructor keeps the class from being
 * instantiated. Each setter touches only its own field, so all three must be called before the
 * activity's onCreate attaches the presenters.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.app.account.presenter.AccountRetrievePwdPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountSignUpPresenter;

/**
 * Sets the injected fields of AccountPasswordInputActivity (called from DaggerAppComponent).
 */
public final class AccountPasswordInputActivity_MembersInjector {

  /**
   * This class is only a holder of static methods.
   */
  private AccountPasswordInputActivity_MembersInjector() {
  }

  public static void injectMAccountRetrievePwdPresenter(AccountPasswordInputActivity instance,
      AccountRetrievePwdPresenter mAccountRetrievePwdPresenter) {
    instance.mAccountRetrievePwdPresenter = mAccountRetrievePwdPresenter;
  }

  public static void injectMAccountSignUpPresenter(AccountPasswordInputActivity instance,
      AccountSignUpPresenter mAccountSignUpPresenter) {
    instance.mAccountSignUpPresenter = mAccountSignUpPresenter;
  }

  public static void injectMAccountSendVerifyCodePresenter(AccountPasswordInputActivity instance,
      AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter) {
    instance.mAccountSendVerifyCodePresenter = mAccountSendVerifyCodePresenter;
  }
}
