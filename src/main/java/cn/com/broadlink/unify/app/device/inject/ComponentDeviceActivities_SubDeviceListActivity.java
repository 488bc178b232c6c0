/*
 * Connects SubDeviceListActivity to dagger.android by returning its subcomponent's Builder as the
 * Activity injector factory.
 */
package cn.com.broadlink.unify.app.device.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.device.activity.SubDeviceListActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentDeviceActivities_SubDeviceListActivity {
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(SubDeviceListActivitySubcomponent.Builder builder);

    public interface SubDeviceListActivitySubcomponent extends AndroidInjector {
        @Override
        void inject(Object instance);

        /**
         * Typed to SubDeviceListActivity, which ties this subcomponent to that activity and to no
         * other.
         */
        abstract class Builder extends AndroidInjector.Builder<SubDeviceListActivity> {
        }
    }
}
