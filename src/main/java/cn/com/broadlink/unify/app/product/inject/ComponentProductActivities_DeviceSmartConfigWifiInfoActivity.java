package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.DeviceSmartConfigWifiInfoActivity;

import h.b.a;

public abstract class ComponentProductActivities_DeviceSmartConfigWifiInfoActivity {
  /**
   * Binding for DeviceSmartConfigWifiInfoActivity. The Builder's type argument has to name the
   * same activity.
   */
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(DeviceSmartConfigWifiInfoActivitySubcomponent.Builder builder);

  public interface DeviceSmartConfigWifiInfoActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<DeviceSmartConfigWifiInfoActivity> {
    }
  }
}
