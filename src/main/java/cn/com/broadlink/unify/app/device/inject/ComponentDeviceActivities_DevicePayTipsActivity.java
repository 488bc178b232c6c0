/*
 * Wires DevicePayTipsActivity into dagger.android by exposing its subcomponent Builder as the
 * Activity injector factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DevicePayTipsActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DevicePayTipsActivity {
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DevicePayTipsActivitySubcomponent.Builder builder);

    public interface DevicePayTipsActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        /**
         * The type argument DevicePayTipsActivity on this Builder links the subcomponent to that
         * activity.
         */
        abstract class Builder extends AndroidInjector.Builder<DevicePayTipsActivity> {
        }
    }
}
