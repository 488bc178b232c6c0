package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountModifyPwdActivity;

import h.b.a;

/**
 * Pairs AccountModifyPwdActivity with its Builder. Only the Builder's type argument names the
 * target, because inject accepts any Object.
 */
public abstract class ComponentAccountActivities_AccountModifyPwdActivity {
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(AccountModifyPwdActivitySubcomponent.Builder builder);

  public interface AccountModifyPwdActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<AccountModifyPwdActivity> {
    }
  }
}
