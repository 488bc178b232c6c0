/*
 * Declares the Dagger Android binding that ties DeviceGroupAttrActivity to its own subcomponent,
 * whose builder serves as the injector factory for that activity.
 */
package cn.com.broadlink.unify.app.device_group.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device_group.activity.DeviceGroupAttrActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceGroupActivities_DeviceGroupAttrActivity {

  /**
   * Exposes the subcomponent builder as a factory typed for any Activity subtype.
   */
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      DeviceGroupAttrActivitySubcomponent.Builder builder);

  public interface DeviceGroupAttrActivitySubcomponent extends AndroidInjector<DeviceGroupAttrActivity> {
    abstract class Builder extends AndroidInjector.Builder<DeviceGroupAttrActivity> {}
  }
}
