/*
 * Binds DeviceQrCodeShareActivity into dagger.android; its subcomponent's Builder is returned as
 * the injector factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceQrCodeShareActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceQrCodeShareActivity {
    /**
     * The Builder is accepted as the factory because AndroidInjector.Builder implements
     * AndroidInjector.Factory.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DeviceQrCodeShareActivitySubcomponent.Builder builder);

    public interface DeviceQrCodeShareActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        abstract class Builder extends AndroidInjector.Builder<DeviceQrCodeShareActivity> {
        }
    }
}
