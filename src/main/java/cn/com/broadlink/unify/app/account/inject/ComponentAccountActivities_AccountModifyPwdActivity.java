/*
 * Declares the injector for AccountModifyPwdActivity: a subcomponent, a Builder typed to that
 * activity, and an abstract binding that offers the Builder as its factory.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountModifyPwdActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_AccountModifyPwdActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AccountModifyPwdActivitySubcomponent.Builder builder);

  public interface AccountModifyPwdActivitySubcomponent extends AndroidInjector {
    /**
     * Takes Object because AndroidInjector is raw here; the Builder fixes the target type.
     */
    @Override
    void inject(Object instance);

    abstract class Builder extends AndroidInjector.Builder<AccountModifyPwdActivity> {
    }
  }
}
