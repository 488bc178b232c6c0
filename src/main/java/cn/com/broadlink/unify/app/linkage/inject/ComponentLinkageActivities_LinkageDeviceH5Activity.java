/*
 * Binds LinkageDeviceH5Activity into Dagger Android: the nested subcomponent injects the activity,
 * and bindAndroidInjectorFactory exposes its AndroidInjector.Builder as an AndroidInjector.Factory
 * for Activity types.
 */
package cn.com.broadlink.unify.app.linkage.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.linkage.activity.LinkageDeviceH5Activity;

import dagger.android.AndroidInjector;

public abstract class ComponentLinkageActivities_LinkageDeviceH5Activity {

    public interface LinkageDeviceH5ActivitySubcomponent extends AndroidInjector<LinkageDeviceH5Activity> {

        public abstract class Builder extends AndroidInjector.Builder
                <LinkageDeviceH5Activity> {
        }
    }

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            LinkageDeviceH5ActivitySubcomponent.Builder builder);
}
