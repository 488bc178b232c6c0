/*
 * Connects DeviceShareActivity to dagger.android by handing out its subcomponent Builder as the
 * Activity injector factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceShareActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceShareActivity {
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DeviceShareActivitySubcomponent.Builder builder);

    public interface DeviceShareActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        /**
         * The Builder's type argument is what matches this subcomponent to DeviceShareActivity.
         */
        abstract class Builder extends AndroidInjector.Builder<DeviceShareActivity> {
        }
    }
}
