package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountLoginActivity;

import h.b.a;

/**
 * Binding for AccountLoginActivity. The Builder type argument is the only link to the activity,
 * since inject accepts Object.
 */
public abstract class ComponentAccountActivities_AccountLoginActivity {
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(AccountLoginActivitySubcomponent.Builder builder);

  public interface AccountLoginActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<AccountLoginActivity> {
    }
  }
}
