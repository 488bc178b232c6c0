/*
 * Declares the injector for AccountNicknameEditActivity: a subcomponent whose Builder is typed to
 * that activity and bound as the activity injector factory.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountNicknameEditActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_AccountNicknameEditActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AccountNicknameEditActivitySubcomponent.Builder builder);

  public interface AccountNicknameEditActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * Empty body; create seeds the activity instance and then builds the subcomponent.
     */
    abstract class Builder extends AndroidInjector.Builder<AccountNicknameEditActivity> {
    }
  }
}
