package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountBoundEmailActivity;

import h.b.a;

/**
 * Pairs AccountBoundEmailActivity with its Builder. Only the Builder's type argument names the
 * target, because inject accepts any Object.
 */
public abstract class ComponentAccountActivities_AccountBoundEmailActivity {
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(AccountBoundEmailActivitySubcomponent.Builder builder);

  public interface AccountBoundEmailActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<AccountBoundEmailActivity> {
    }
  }
}
