/*
 * Declares the injector for AccountInfoActivity: a subcomponent whose Builder is typed to that
 * activity, plus an abstract binding that offers the Builder as its factory.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountInfoActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_AccountInfoActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AccountInfoActivitySubcomponent.Builder builder);

  public interface AccountInfoActivitySubcomponent extends AndroidInjector {
    /**
     * Raw-typed signature; the Builder restricts use to AccountInfoActivity.
     */
    @Override
    void inject(Object instance);

    abstract class Builder extends AndroidInjector.Builder<AccountInfoActivity> {
    }
  }
}
