/*
 * Declares the Dagger Android binding that ties GroupDeviceListSelectActivity to its own
 * subcomponent, whose builder serves as the injector factory for that activity.
 */
package cn.com.broadlink.unify.app.device_group.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device_group.activity.GroupDeviceListSelectActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceGroupActivities_GroupDeviceListSelectActivity {

  /**
   * Exposes the subcomponent builder as a factory typed for any Activity subtype.
   */
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      GroupDeviceListSelectActivitySubcomponent.Builder builder);

  public interface GroupDeviceListSelectActivitySubcomponent extends AndroidInjector<GroupDeviceListSelectActivity> {
    abstract class Builder extends AndroidInjector.Builder<GroupDeviceListSelectActivity> {}
  }
}
