package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.ConfigDeviceListActivity;

import h.b.a;

public abstract class ComponentProductActivities_ConfigDeviceListActivity {
  /**
   * Binding for ConfigDeviceListActivity. The Builder's type argument has to name the same
   * activity.
   */
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(ConfigDeviceListActivitySubcomponent.Builder builder);

  public interface ConfigDeviceListActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<ConfigDeviceListActivity> {
    }
  }
}
