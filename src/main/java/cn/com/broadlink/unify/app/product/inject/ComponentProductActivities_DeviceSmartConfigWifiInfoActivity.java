/*
 * Dagger Android binding for DeviceSmartConfigWifiInfoActivity. The subcomponent Builder is
 * returned from bindAndroidInjectorFactory as that activity's injector factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.DeviceSmartConfigWifiInfoActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_DeviceSmartConfigWifiInfoActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DeviceSmartConfigWifiInfoActivitySubcomponent.Builder builder);

  /**
   * inject takes an untyped Object; the activity type is fixed only by the Builder below.
   */
  public interface DeviceSmartConfigWifiInfoActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    abstract class Builder extends AndroidInjector.Builder<DeviceSmartConfigWifiInfoActivity> {
    }
  }
}
