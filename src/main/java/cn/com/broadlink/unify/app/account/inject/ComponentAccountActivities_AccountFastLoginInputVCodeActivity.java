package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountFastLoginInputVCodeActivity;

import h.b.a;

/**
 * Binding for AccountFastLoginInputVCodeActivity. inject takes any Object, so only the Builder
 * type argument ties this binding to its activity.
 */
public abstract class ComponentAccountActivities_AccountFastLoginInputVCodeActivity {
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(AccountFastLoginInputVCodeActivitySubcomponent.Builder builder);

  public interface AccountFastLoginInputVCodeActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<AccountFastLoginInputVCodeActivity> {
    }
  }
}
