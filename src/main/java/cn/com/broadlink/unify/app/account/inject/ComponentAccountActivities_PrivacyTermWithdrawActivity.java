package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.PrivacyTermWithdrawActivity;

import h.b.a;

/**
 * Binding for PrivacyTermWithdrawActivity. inject takes any Object, so the Builder's type argument
 * alone fixes the target class.
 */
public abstract class ComponentAccountActivities_PrivacyTermWithdrawActivity {
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(PrivacyTermWithdrawActivitySubcomponent.Builder builder);

  public interface PrivacyTermWithdrawActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<PrivacyTermWithdrawActivity> {
    }
  }
}
