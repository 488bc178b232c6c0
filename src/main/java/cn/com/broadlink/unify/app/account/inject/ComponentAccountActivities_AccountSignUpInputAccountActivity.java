/*
 * Declares the injector for AccountSignUpInputAccountActivity: a subcomponent, a Builder typed to
 * that activity, and a binding that offers the Builder as its activity injector factory.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountSignUpInputAccountActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_AccountSignUpInputAccountActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AccountSignUpInputAccountActivitySubcomponent.Builder builder);

  public interface AccountSignUpInputAccountActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * Empty body; all building behaviour comes from AndroidInjector.Builder.
     */
    abstract class Builder extends AndroidInjector.Builder<AccountSignUpInputAccountActivity> {
    }
  }
}
