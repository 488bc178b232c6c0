/*
 * Subcomponent and factory binding that let Dagger Android inject FindDeviceAddActivity. The
 * Builder passed in is the factory handed back.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.FindDeviceAddActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_FindDeviceAddActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(FindDeviceAddActivitySubcomponent.Builder builder);

  public interface FindDeviceAddActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * Typed to FindDeviceAddActivity, the injection target.
     */
    abstract class Builder extends AndroidInjector.Builder<FindDeviceAddActivity> {
    }
  }
}
