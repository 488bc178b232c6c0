package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountInfoActivity;

import h.b.a;

/**
 * Binding for AccountInfoActivity. The Builder's type argument names the target, because inject
 * itself accepts any Object.
 */
public abstract class ComponentAccountActivities_AccountInfoActivity {
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(AccountInfoActivitySubcomponent.Builder builder);

  public interface AccountInfoActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<AccountInfoActivity> {
    }
  }
}
