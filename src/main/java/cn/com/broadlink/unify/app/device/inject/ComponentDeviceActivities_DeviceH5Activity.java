/*
 * Wires DeviceH5Activity into dagger.android; its subcomponent's Builder doubles as the activity's
 * injector factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceH5Activity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceH5Activity {
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DeviceH5ActivitySubcomponent.Builder builder);

    /**
     * Extends the raw AndroidInjector, so inject accepts any Object; the Builder below narrows it
     * to DeviceH5Activity.
     */
    public interface DeviceH5ActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        abstract class Builder extends AndroidInjector.Builder<DeviceH5Activity> {
        }
    }
}
