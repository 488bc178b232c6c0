package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.AddCustomRoomActivity;

import h.b.a;

public abstract class ComponentProductActivities_AddCustomRoomActivity {
  /**
   * Binding for AddCustomRoomActivity. The Builder's type argument has to name the same activity.
   */
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(AddCustomRoomActivitySubcomponent.Builder builder);

  public interface AddCustomRoomActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<AddCustomRoomActivity> {
    }
  }
}
