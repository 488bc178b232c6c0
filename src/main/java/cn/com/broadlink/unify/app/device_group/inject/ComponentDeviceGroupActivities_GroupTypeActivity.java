/*
 * Declares the Dagger Android binding that ties GroupTypeActivity to its own subcomponent, whose
 * builder serves as that activity's injector factory.
 */
package cn.com.broadlink.unify.app.device_group.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device_group.activity.GroupTypeActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceGroupActivities_GroupTypeActivity {

  /**
   * Exposes the builder as an Activity injector factory.
   */
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
      GroupTypeActivitySubcomponent.Builder builder);

  public interface GroupTypeActivitySubcomponent extends AndroidInjector<GroupTypeActivity> {
    abstract class Builder extends AndroidInjector.Builder<GroupTypeActivity> {}
  }
}
