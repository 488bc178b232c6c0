/*
 * Declares the injector for AccountBoundPhoneActivity as a subcomponent whose Builder is typed to
 * that activity, plus a binding that offers the Builder as its factory.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountBoundPhoneActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_AccountBoundPhoneActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AccountBoundPhoneActivitySubcomponent.Builder builder);

  public interface AccountBoundPhoneActivitySubcomponent extends AndroidInjector {
    /**
     * Accepts Object because the interface extends the raw AndroidInjector; the Builder's type
     * limits it to AccountBoundPhoneActivity.
     */
    @Override
    void inject(Object instance);

    abstract class Builder extends AndroidInjector.Builder<AccountBoundPhoneActivity> {
    }
  }
}
