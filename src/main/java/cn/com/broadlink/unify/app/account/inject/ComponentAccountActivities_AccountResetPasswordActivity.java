/*
 * Declares the injector for AccountResetPasswordActivity: a subcomponent with a Builder typed to
 * that activity, which the abstract binding returns as a factory.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountResetPasswordActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_AccountResetPasswordActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AccountResetPasswordActivitySubcomponent.Builder builder);

  public interface AccountResetPasswordActivitySubcomponent extends AndroidInjector {
    /**
     * Raw-typed because the interface extends AndroidInjector without a type argument; the Builder
     * limits use to AccountResetPasswordActivity.
     */
    @Override
    void inject(Object instance);

    abstract class Builder extends AndroidInjector.Builder<AccountResetPasswordActivity> {
    }
  }
}
