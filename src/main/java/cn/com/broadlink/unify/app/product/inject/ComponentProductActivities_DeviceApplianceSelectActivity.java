/*
 * Injector wiring for DeviceApplianceSelectActivity: bindAndroidInjectorFactory exposes the
 * subcomponent Builder as an AndroidInjector.Factory, so the activity can receive its
 * dependencies.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.DeviceApplianceSelectActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_DeviceApplianceSelectActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DeviceApplianceSelectActivitySubcomponent.Builder builder);

  public interface DeviceApplianceSelectActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * Parameterised with DeviceApplianceSelectActivity; the injected type comes from here.
     */
    abstract class Builder extends AndroidInjector.Builder<DeviceApplianceSelectActivity> {
    }
  }
}
