package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.SelectServerActivity;

import h.b.a;

/**
 * Binding for SelectServerActivity. The Builder type argument is the only link to the activity,
 * because inject accepts Object.
 */
public abstract class ComponentAccountActivities_SelectServerActivity {
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(SelectServerActivitySubcomponent.Builder builder);

  public interface SelectServerActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<SelectServerActivity> {
    }
  }
}
