package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountBoundPhoneActivity;

import h.b.a;

/**
 * Pairs AccountBoundPhoneActivity with its Builder. inject takes Object, so the Builder's type
 * argument alone fixes the target class.
 */
public abstract class ComponentAccountActivities_AccountBoundPhoneActivity {
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(AccountBoundPhoneActivitySubcomponent.Builder builder);

  public interface AccountBoundPhoneActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<AccountBoundPhoneActivity> {
    }
  }
}
