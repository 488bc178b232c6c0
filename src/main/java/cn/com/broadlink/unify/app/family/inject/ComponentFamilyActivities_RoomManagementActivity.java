/*
 * Declares the dagger-android subcomponent that injects RoomManagementActivity; its Builder
 * extends AndroidInjector.Builder, an AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.RoomManagementActivity;

import dagger.android.AndroidInjector;

/**
 * Gives RoomManagementActivity its own injector subcomponent, whose builder serves as that activity's injector
 * factory.
 */
public abstract class ComponentFamilyActivities_RoomManagementActivity {

    public interface RoomManagementActivitySubcomponent extends AndroidInjector<RoomManagementActivity> {

        public abstract class Builder extends AndroidInjector.Builder<RoomManagementActivity> {
        }
    }

    /**
     * Abstract with no body; the signature alone binds that Builder as the activity's injector
     * factory.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            RoomManagementActivitySubcomponent.Builder builder);
}
