/*
 * Gives LinkageSelectDeviceActivity its Dagger Android subcomponent. The nested Builder extends
 * AndroidInjector.Builder, so bindAndroidInjectorFactory can return it unchanged as the factory
 * for an Activity injector.
 */
package cn.com.broadlink.unify.app.linkage.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.linkage.activity.LinkageSelectDeviceActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentLinkageActivities_LinkageSelectDeviceActivity {

    public interface LinkageSelectDeviceActivitySubcomponent extends AndroidInjector<LinkageSelectDeviceActivity> {

        public abstract class Builder extends AndroidInjector.Builder
                <LinkageSelectDeviceActivity> {
        }
    }

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            LinkageSelectDeviceActivitySubcomponent.Builder builder);
}
