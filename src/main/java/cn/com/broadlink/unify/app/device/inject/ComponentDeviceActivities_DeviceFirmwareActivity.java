/*
 * Wires DeviceFirmwareActivity into dagger.android; the bind method exposes the subcomponent
 * Builder as the factory for that activity.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceFirmwareActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceFirmwareActivity {
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DeviceFirmwareActivitySubcomponent.Builder builder);

    public interface DeviceFirmwareActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        /**
         * The type argument on this Builder is what ties the subcomponent to
         * DeviceFirmwareActivity.
         */
        abstract class Builder extends AndroidInjector.Builder<DeviceFirmwareActivity> {
        }
    }
}
