/*
 * Connects DeviceNotificationAddActivity to dagger.android, with the subcomponent's Builder
 * standing in as its injector factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceNotificationAddActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceNotificationAddActivity {
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DeviceNotificationAddActivitySubcomponent.Builder builder);

    public interface DeviceNotificationAddActivitySubcomponent extends AndroidInjector {
        /**
         * Takes Object because the parent interface is raw; the Builder's type argument narrows it
         * to DeviceNotificationAddActivity.
         */
        @Override
        void inject(Object instance);

        abstract class Builder extends AndroidInjector.Builder<DeviceNotificationAddActivity> {
        }
    }
}
