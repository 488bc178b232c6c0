/*
 * Declares the injector for SelectServerActivity: a subcomponent, its Builder typed to that
 * activity, and a binding that exposes the Builder as a factory.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.SelectServerActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_SelectServerActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SelectServerActivitySubcomponent.Builder builder);

  public interface SelectServerActivitySubcomponent extends AndroidInjector {
    /**
     * Raw-typed inject; the Builder fixes the target as SelectServerActivity.
     */
    @Override
    void inject(Object instance);

    abstract class Builder extends AndroidInjector.Builder<SelectServerActivity> {
    }
  }
}
