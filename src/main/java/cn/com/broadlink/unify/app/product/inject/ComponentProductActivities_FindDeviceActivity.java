/*
 * Makes FindDeviceActivity injectable: its subcomponent's Builder is bound as the activity's
 * injector factory through bindAndroidInjectorFactory.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.FindDeviceActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_FindDeviceActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(FindDeviceActivitySubcomponent.Builder builder);

  public interface FindDeviceActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * The generic argument selects FindDeviceActivity as the activity this subcomponent builds
     * for.
     */
    abstract class Builder extends AndroidInjector.Builder<FindDeviceActivity> {
    }
  }
}
