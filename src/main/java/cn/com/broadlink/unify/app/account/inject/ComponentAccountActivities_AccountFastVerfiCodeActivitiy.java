/*
 * Declares the injector for AccountFastVerfiCodeActivitiy: a subcomponent and a Builder typed to
 * it, bound as an activity injector factory, keeping the type's spelling as written.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountFastVerfiCodeActivitiy;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_AccountFastVerfiCodeActivitiy {
  /**
   * The parameter is the Builder and the return is the same object seen as a Factory.
   */
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AccountFastVerfiCodeActivitiySubcomponent.Builder builder);

  public interface AccountFastVerfiCodeActivitiySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    abstract class Builder extends AndroidInjector.Builder<AccountFastVerfiCodeActivitiy> {
    }
  }
}
