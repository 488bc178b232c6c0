/*
 * Wires DeviceNotificationSetActivity into dagger.android. The class name follows the binding
 * method's spelling, while the subcomponent follows the activity's name.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceNotificationSetActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceNotifactionSetActivity {
    /**
     * Returns the Builder as an AndroidInjector.Factory, which AndroidInjector.Builder implements.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DeviceNotificationSetActivitySubcomponent.Builder builder);

    public interface DeviceNotificationSetActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        abstract class Builder extends AndroidInjector.Builder<DeviceNotificationSetActivity> {
        }
    }
}
