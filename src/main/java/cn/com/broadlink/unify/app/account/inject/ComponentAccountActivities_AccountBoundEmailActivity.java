/*
 * Declares the injector for AccountBoundEmailActivity: a subcomponent with a Builder typed to that
 * activity, and a binding that exposes the Builder as an activity injector factory.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountBoundEmailActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_AccountBoundEmailActivity {
  /**
   * Returns the Builder itself, because AndroidInjector.Builder already implements Factory.
   */
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AccountBoundEmailActivitySubcomponent.Builder builder);

  public interface AccountBoundEmailActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    abstract class Builder extends AndroidInjector.Builder<AccountBoundEmailActivity> {
    }
  }
}
