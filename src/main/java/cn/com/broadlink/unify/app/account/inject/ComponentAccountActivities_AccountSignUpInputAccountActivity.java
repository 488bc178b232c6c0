package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountSignUpInputAccountActivity;

import h.b.a;

/**
 * Binding for AccountSignUpInputAccountActivity. Only the Builder's type argument names the target
 * class, because inject takes any Object.
 */
public abstract class ComponentAccountActivities_AccountSignUpInputAccountActivity {
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(AccountSignUpInputAccountActivitySubcomponent.Builder builder);

  public interface AccountSignUpInputAccountActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<AccountSignUpInputAccountActivity> {
    }
  }
}
