/*
 * Gives FindDeviceChooseRoomActivity its injector. The nested subcomponent's Builder is bound
 * through bindAndroidInjectorFactory as the factory for that activity.
 */
package cn.com.broadlink.unify.app.product.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentProductActivities_FindDeviceChooseRoomActivity {
  public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(FindDeviceChooseRoomActivitySubcomponent.Builder builder);

  public interface FindDeviceChooseRoomActivitySubcomponent extends AndroidInjector {
    @Override
    void inject(Object instance);

    /**
     * The type argument fixes FindDeviceChooseRoomActivity as the target.
     */
    abstract class Builder extends AndroidInjector.Builder<FindDeviceChooseRoomActivity> {
    }
  }
}
