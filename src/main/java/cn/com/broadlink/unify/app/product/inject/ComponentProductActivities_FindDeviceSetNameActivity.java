/*
 * Dagger Android subcomponent and binding for FindDeviceSetNameActivity. The Builder handed to
 * bindAndroidInjectorFactory serves as the activity's injector factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.FindDeviceSetNameActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_FindDeviceSetNameActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(FindDeviceSetNameActivitySubcomponent.Builder builder);

  public interface FindDeviceSetNameActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * Typed to FindDeviceSetNameActivity, which is what this subcomponent injects.
     */
    abstract class Builder extends AndroidInjector.Builder<FindDeviceSetNameActivity> {
    }
  }
}
