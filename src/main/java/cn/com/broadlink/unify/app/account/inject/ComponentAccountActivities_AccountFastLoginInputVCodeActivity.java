/*
 * Declares the injector for AccountFastLoginInputVCodeActivity: a subcomponent whose Builder is
 * typed to that activity and is bound as the factory for activity injectors.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountFastLoginInputVCodeActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_AccountFastLoginInputVCodeActivity {
  /**
   * The wildcard Activity bound means only android.app.Activity subclasses can use this factory.
   */
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AccountFastLoginInputVCodeActivitySubcomponent.Builder builder);

  public interface AccountFastLoginInputVCodeActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    abstract class Builder extends AndroidInjector.Builder<AccountFastLoginInputVCodeActivity> {
    }
  }
}
