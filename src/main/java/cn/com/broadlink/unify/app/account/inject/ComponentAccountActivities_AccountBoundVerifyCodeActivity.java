/*
 * Declares the injector for AccountBoundVerifyCodeActivity: a subcomponent, its Builder typed to
 * that activity, and an abstract binding of that Builder as an activity injector factory.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountBoundVerifyCodeActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_AccountBoundVerifyCodeActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AccountBoundVerifyCodeActivitySubcomponent.Builder builder);

  public interface AccountBoundVerifyCodeActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * Empty body; create on this Builder seeds the activity and then builds the subcomponent.
     */
    abstract class Builder extends AndroidInjector.Builder<AccountBoundVerifyCodeActivity> {
    }
  }
}
