/*
 * Declares the injector for AccountThreePartyActivity: a subcomponent whose Builder is typed to
 * that activity, bound as the factory for activity injectors.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountThreePartyActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_AccountThreePartyActivity {
  /**
   * Returns the Builder it is given, because AndroidInjector.Builder implements Factory.
   */
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AccountThreePartyActivitySubcomponent.Builder builder);

  public interface AccountThreePartyActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    abstract class Builder extends AndroidInjector.Builder<AccountThreePartyActivity> {
    }
  }
}
