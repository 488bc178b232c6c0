package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountInputPwdVerifyActivity;

import h.b.a;

/**
 * Pairs AccountInputPwdVerifyActivity with its Builder. inject takes Object, so the type argument
 * alone fixes which activity this covers.
 */
public abstract class ComponentAccountActivities_AccountInputPwdVerifyActivity {
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(AccountInputPwdVerifyActivitySubcomponent.Builder builder);

  public interface AccountInputPwdVerifyActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<AccountInputPwdVerifyActivity> {
    }
  }
}
