package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountResetPasswordActivity;

import h.b.a;

/**
 * Binding for AccountResetPasswordActivity. inject accepts any Object, so the Builder type
 * argument is what names the activity.
 */
public abstract class ComponentAccountActivities_AccountResetPasswordActivity {
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(AccountResetPasswordActivitySubcomponent.Builder builder);

  public interface AccountResetPasswordActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<AccountResetPasswordActivity> {
    }
  }
}
