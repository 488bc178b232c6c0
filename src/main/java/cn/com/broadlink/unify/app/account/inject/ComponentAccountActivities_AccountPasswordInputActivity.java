package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountPasswordInputActivity;

import h.b.a;

/**
 * Pairs AccountPasswordInputActivity with its Builder. The target is named only by that type
 * argument, since inject accepts Object.
 */
public abstract class ComponentAccountActivities_AccountPasswordInputActivity {
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(AccountPasswordInputActivitySubcomponent.Builder builder);

  public interface AccountPasswordInputActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<AccountPasswordInputActivity> {
    }
  }
}
