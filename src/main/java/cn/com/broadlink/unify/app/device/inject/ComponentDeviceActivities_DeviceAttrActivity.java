/*
 * Wires DeviceAttrActivity into dagger.android through a subcomponent whose Builder serves as its
 * injector factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceAttrActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceAttrActivity {
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DeviceAttrActivitySubcomponent.Builder builder);

    public interface DeviceAttrActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        abstract class Builder extends AndroidInjector.Builder<DeviceAttrActivity> {
        }
    }
}
