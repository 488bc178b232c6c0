package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;

import h.b.a;

public abstract class ComponentProductActivities_FindDeviceChooseRoomActivity {
  /**
   * Binding for FindDeviceChooseRoomActivity. The Builder's type argument has to name the same
   * activity.
   */
  public abstract a.b<? extends Activity> bindAndroidInjectorFactory(FindDeviceChooseRoomActivitySubcomponent.Builder builder);

  public interface FindDeviceChooseRoomActivitySubcomponent extends a {
    @Override
    void inject(Object instance);

    abstract class Builder extends a.a_2<FindDeviceChooseRoomActivity> {
    }
  }
}
