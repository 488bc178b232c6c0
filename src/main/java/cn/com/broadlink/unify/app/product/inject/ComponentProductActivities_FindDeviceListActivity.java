package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.FindDeviceListActivity;

import h.b.a;

public abstract class ComponentProductActivities_FindDeviceListActivity {
  /**
   * Binding for FindDeviceListActivity. The Builder's type argument has to name the same activity.
   */
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(FindDeviceListActivitySubcomponent.Builder builder);

  public interface FindDeviceListActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<FindDeviceListActivity> {
    }
  }
}
