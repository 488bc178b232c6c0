/*
 * Dagger Android wiring for FindDeviceListActivity: the subcomponent Builder given to
 * bindAndroidInjectorFactory becomes the activity's injector factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.FindDeviceListActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_FindDeviceListActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(FindDeviceListActivitySubcomponent.Builder builder);

  public interface FindDeviceListActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * Parameterised with FindDeviceListActivity, the only type this Builder serves.
     */
    abstract class Builder extends AndroidInjector.Builder<FindDeviceListActivity> {
    }
  }
}
