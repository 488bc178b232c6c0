package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountNicknameEditActivity;

import h.b.a;

/**
 * Binding for AccountNicknameEditActivity. inject takes Object, so the Builder's type argument
 * alone ties this binding to its activity.
 */
public abstract class ComponentAccountActivities_AccountNicknameEditActivity {
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(AccountNicknameEditActivitySubcomponent.Builder builder);

  public interface AccountNicknameEditActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<AccountNicknameEditActivity> {
    }
  }
}
