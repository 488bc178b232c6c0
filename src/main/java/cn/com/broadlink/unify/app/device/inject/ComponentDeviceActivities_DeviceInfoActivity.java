/*
 * Binds DeviceInfoActivity into dagger.android by returning its subcomponent Builder as the
 * Activity injector factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceInfoActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceInfoActivity {
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DeviceInfoActivitySubcomponent.Builder builder);

    public interface DeviceInfoActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        /**
         * Typed to DeviceInfoActivity, which is how this subcomponent is matched to that activity.
         */
        abstract class Builder extends AndroidInjector.Builder<DeviceInfoActivity> {
        }
    }
}
