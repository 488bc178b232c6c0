package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.FindDeviceAddActivity;

import h.b.a;

public abstract class ComponentProductActivities_FindDeviceAddActivity {
  /**
   * Binding for FindDeviceAddActivity. The Builder's type argument has to name the same activity.
   */
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(FindDeviceAddActivitySubcomponent.Builder builder);

  public interface FindDeviceAddActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<FindDeviceAddActivity> {
    }
  }
}
