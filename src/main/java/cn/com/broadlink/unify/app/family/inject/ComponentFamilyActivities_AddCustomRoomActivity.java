package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.AddCustomRoomActivity;

import dagger.android.AndroidInjector;

/**
 * Gives AddCustomRoomActivity its own injector subcomponent, whose builder serves as that activity's injector
 * factory.
 */
public abstract class ComponentFamilyActivities_AddCustomRoomActivity {

    public interface AddCustomRoomActivitySubcomponent extends AndroidInjector<AddCustomRoomActivity> {

        public abstract class Builder extends AndroidInjector.Builder<AddCustomRoomActivity> {
        }
    }

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            AddCustomRoomActivitySubcomponent.Builder builder);
}
