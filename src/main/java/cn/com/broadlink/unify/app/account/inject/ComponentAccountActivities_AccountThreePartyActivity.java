package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.AccountThreePartyActivity;

import h.b.a;

/**
 * Pairs AccountThreePartyActivity with its Builder. inject takes Object, so that type argument
 * alone fixes which activity is covered.
 */
public abstract class ComponentAccountActivities_AccountThreePartyActivity {
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(AccountThreePartyActivitySubcomponent.Builder builder);

  public interface AccountThreePartyActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<AccountThreePartyActivity> {
    }
  }
}
