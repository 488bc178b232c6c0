/*
 * Declares the injector for AccountLoginActivity: a subcomponent with a Builder typed to that
 * activity, bound as an activity injector factory.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_AccountLoginActivity {
  /**
   * The Builder doubles as the Factory because AndroidInjector.Builder implements it.
   */
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AccountLoginActivitySubcomponent.Builder builder);

  public interface AccountLoginActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    abstract class Builder extends AndroidInjector.Builder<AccountLoginActivity> {
    }
  }
}
