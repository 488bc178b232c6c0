/*
 * Declares the injector for DestroyAccountTipActivity: a subcomponent whose Builder is typed to
 * that activity, and a binding that returns that Builder as its factory.
 */
package cn.com.broadlink.unify.app.account.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.account.activity.DestroyAccountTipActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentAccountActivities_DestroyAccountTipActivity {
  /**
   * The same Builder object is returned, seen as an AndroidInjector.Factory.
   */
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DestroyAccountTipActivitySubcomponent.Builder builder);

  public interface DestroyAccountTipActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    abstract class Builder extends AndroidInjector.Builder<DestroyAccountTipActivity> {
    }
  }
}
