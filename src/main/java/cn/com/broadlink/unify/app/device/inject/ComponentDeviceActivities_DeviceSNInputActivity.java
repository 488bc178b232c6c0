/*
 * Wires DeviceSNInputActivity into dagger.android through a subcomponent whose Builder acts as the
 * injector factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.DeviceSNInputActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_DeviceSNInputActivity {
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(DeviceSNInputActivitySubcomponent.Builder builder);

    public interface DeviceSNInputActivitySubcomponent extends AndroidInjector {
        /**
         * inject takes Object because the interface extends the raw AndroidInjector; the Builder
         * pins it to DeviceSNInputActivity.
         */
        @Override
        void inject(Object instance);

        abstract class Builder extends AndroidInjector.Builder<DeviceSNInputActivity> {
        }
    }
}
