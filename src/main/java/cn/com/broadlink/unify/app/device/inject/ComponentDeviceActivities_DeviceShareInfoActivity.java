/*
 * Binds DeviceShareInfoActivity into dagger.android, with the subcomponent's Builder returned as
 * its injector factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceShareInfoActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceShareInfoActivity {
    /**
     * Returns the Builder itself as an AndroidInjector.Factory, which AndroidInjector.Builder
     * implements.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DeviceShareInfoActivitySubcomponent.Builder builder);

    public interface DeviceShareInfoActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        abstract class Builder extends AndroidInjector.Builder<DeviceShareInfoActivity> {
        }
    }
}
