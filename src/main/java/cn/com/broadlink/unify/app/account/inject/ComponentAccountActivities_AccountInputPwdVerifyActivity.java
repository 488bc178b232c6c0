/*
 * Declares the injector for AccountInputPwdVerifyActivity: a subcomponent and its Builder, which
 * the abstract binding exposes as the factory for activity injectors.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountInputPwdVerifyActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_AccountInputPwdVerifyActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AccountInputPwdVerifyActivitySubcomponent.Builder builder);

  public interface AccountInputPwdVerifyActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * Empty body; seeding the activity and building come from AndroidInjector.Builder.
     */
    abstract class Builder extends AndroidInjector.Builder<AccountInputPwdVerifyActivity> {
    }
  }
}
