package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.SubDeviceHintActivity;

import h.b.a;

public abstract class ComponentProductActivities_SubDeviceHintActivity {
  /**
   * Binding for SubDeviceHintActivity. The Builder's type argument has to name the same activity.
   */
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(SubDeviceHintActivitySubcomponent.Builder builder);

  public interface SubDeviceHintActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<SubDeviceHintActivity> {
    }
  }
}
