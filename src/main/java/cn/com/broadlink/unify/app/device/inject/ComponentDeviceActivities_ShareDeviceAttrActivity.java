/*
 * Wires ShareDeviceAttrActivity into dagger.android; the bind method exposes its subcomponent
 * Builder as the factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.ShareDeviceAttrActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_ShareDeviceAttrActivity {
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ShareDeviceAttrActivitySubcomponent.Builder builder);

    public interface ShareDeviceAttrActivitySubcomponent extends AndroidInjector {
        /**
         * Takes any Object because the parent interface is raw; the Builder below narrows it to
         * ShareDeviceAttrActivity.
         */
        @Override
        void inject(Object instance);

        abstract class Builder extends AndroidInjector.Builder<ShareDeviceAttrActivity> {
        }
    }
}
