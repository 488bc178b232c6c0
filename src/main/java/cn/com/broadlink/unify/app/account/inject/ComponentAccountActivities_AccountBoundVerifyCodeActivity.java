package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountBoundVerifyCodeActivity;

import h.b.a;

/**
 * Binding for AccountBoundVerifyCodeActivity. The target is named only by the Builder's type
 * argument, since inject accepts Object.
 */
public abstract class ComponentAccountActivities_AccountBoundVerifyCodeActivity {
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(AccountBoundVerifyCodeActivitySubcomponent.Builder builder);

  public interface AccountBoundVerifyCodeActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<AccountBoundVerifyCodeActivity> {
    }
  }
}
