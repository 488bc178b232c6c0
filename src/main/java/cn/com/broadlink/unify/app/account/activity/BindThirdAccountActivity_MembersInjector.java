/*
 * Static setters that place already-built presenters into the activity's package-visible fields,
 * one presenter per method. They hold no state and can run in any order, and each call replaces
 * whatever the field held.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.app.account.presenter.AccountLogoutPresenter;
import cn.com.broadlink.unify.app.account.presenter.BindThirdAccountPresenter;
import cn.com.broadlink.unify.app.account.presenter.ThirdAccountAuthPresenter;

/**
 * Sets the injected fields of BindThirdAccountActivity (called from DaggerAppComponent).
 */
public final class BindThirdAccountActivity_MembersInjector {

  /**
   * The private constructor keeps this holder of static methods from being instantiated.
   */
  private BindThirdAccountActivity_MembersInjector() {
  }

  public static void injectMBindThirdAccountPresenter(BindThirdAccountActivity instance,
      BindThirdAccountPresenter mBindThirdAccountPresenter) {
    // The presenter is stored exactly as given, so a null argument leaves the field null.
    instance.mBindThirdAccountPresenter = mBindThirdAccountPresenter;
  }

  public static void injectMAccountLogoutPresenter(BindThirdAccountActivity instance,
      AccountLogoutPresenter mAccountLogoutPresenter) {
    instance.mAccountLogoutPresenter = mAccountLogoutPresenter;
  }

  public static void injectMThirdAccountAuthPresenter(BindThirdAccountActivity instance,
      ThirdAccountAuthPresenter mThirdAccountAuthPresenter) {
    instance.mThirdAccountAuthPresenter = mThirdAccountAuthPresenter;
  }
}
