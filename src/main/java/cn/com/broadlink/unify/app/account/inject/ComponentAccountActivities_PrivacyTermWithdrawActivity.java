/*
 * Declares the injector for PrivacyTermWithdrawActivity: a subcomponent with a Builder typed to
 * that activity and an abstract binding that offers the Builder as its factory.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.PrivacyTermWithdrawActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_PrivacyTermWithdrawActivity {
  /**
   * Bounded to Activity, so this binding serves activity injection only.
   */
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(PrivacyTermWithdrawActivitySubcomponent.Builder builder);

  public interface PrivacyTermWithdrawActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    abstract class Builder extends AndroidInjector.Builder<PrivacyTermWithdrawActivity> {
    }
  }
}
