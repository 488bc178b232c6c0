/*
 * Declares the dagger-android subcomponent that injects RoomNameModifyActivity; its Builder
 * extends AndroidInjector.Builder, an AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.RoomNameModifyActivity;

import dagger.android.AndroidInjector;

/**
 * Gives RoomNameModifyActivity its own injector subcomponent, whose builder serves as that activity's injector
 * factory.
 */
public abstract class ComponentFamilyActivities_RoomNameModifyActivity {

    public interface RoomNameModifyActivitySubcomponent extends AndroidInjector<RoomNameModifyActivity> {

        public abstract class Builder extends AndroidInjector.Builder<RoomNameModifyActivity> {
        }
    }

    /**
     * Has no body; the framework reads the signature to offer that Builder as the activity's
     * injector factory.
     */
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            RoomNameModifyActivitySubcomponent.Builder builder);
}
