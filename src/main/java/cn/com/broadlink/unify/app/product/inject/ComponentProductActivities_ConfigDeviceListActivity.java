/*
 * Dagger Android subcomponent and factory binding for ConfigDeviceListActivity, one of the screens
 * listed in ComponentProductActivities. The Builder is passed in and returned as the injector
 * factory.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.ConfigDeviceListActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_ConfigDeviceListActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ConfigDeviceListActivitySubcomponent.Builder builder);

  public interface ConfigDeviceListActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * Binds this builder to ConfigDeviceListActivity.
     */
    abstract class Builder extends AndroidInjector.Builder<ConfigDeviceListActivity> {
    }
  }
}
