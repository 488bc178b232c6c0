/*
 * Binds DeviceGroupSetActivity into dagger.android by handing out its subcomponent's Builder as
 * the Activity injector factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceGroupSetActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceApplianceSetActivity {
    /**
     * Takes the Builder as an AndroidInjector.Factory, which works because AndroidInjector.Builder
     * implements that interface.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DeviceGroupSetActivitySubcomponent.Builder builder);

    public interface DeviceGroupSetActivitySubcomponent extends AndroidInjector {
        /**
         * inject takes Object because the interface extends the raw AndroidInjector; only the
         * Builder fixes the type to DeviceAttrActivity.
         */
        @Override
        void inject(Object instance);

        abstract class Builder extends AndroidInjector.Builder<DeviceGroupSetActivity> {
        }
    }
}
