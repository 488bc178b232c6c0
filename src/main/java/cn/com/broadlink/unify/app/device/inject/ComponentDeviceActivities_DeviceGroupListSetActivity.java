/*
 * Connects DeviceGroupListSetActivity to dagger.android by exposing its subcomponent's Builder as
 * an Activity injector factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceGroupListSetActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceGroupListSetActivity {
    /**
     * The Builder qualifies as the returned factory because AndroidInjector.Builder implements
     * AndroidInjector.Factory.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DeviceGroupListSetActivitySubcomponent.Builder builder);

    public interface DeviceGroupListSetActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        abstract class Builder extends AndroidInjector.Builder<DeviceGroupListSetActivity> {
        }
    }
}
