/*
 * Declares the injector for AccountPasswordInputActivity: a subcomponent, its Builder typed to
 * that activity, and a binding that exposes the Builder as a factory.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountPasswordInputActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_AccountPasswordInputActivity {
  /**
   * The factory is bounded to Activity, so this binding serves activity injection only.
   */
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AccountPasswordInputActivitySubcomponent.Builder builder);

  public interface AccountPasswordInputActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    abstract class Builder extends AndroidInjector.Builder<AccountPasswordInputActivity> {
    }
  }
}
