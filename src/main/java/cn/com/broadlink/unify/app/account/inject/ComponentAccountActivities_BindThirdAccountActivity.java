/*
 * Declares the injector for BindThirdAccountActivity: a subcomponent with a Builder typed to that
 * activity and an abstract binding that exposes it as a factory.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.BindThirdAccountActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_BindThirdAccountActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(BindThirdAccountActivitySubcomponent.Builder builder);

  public interface BindThirdAccountActivitySubcomponent extends AndroidInjector {
    /**
     * Accepts Object through the raw AndroidInjector; the Builder type fixes the actual target.
     */
    @Override
    void inject(Object instance);

    abstract class Builder extends AndroidInjector.Builder<BindThirdAccountActivity> {
    }
  }
}
