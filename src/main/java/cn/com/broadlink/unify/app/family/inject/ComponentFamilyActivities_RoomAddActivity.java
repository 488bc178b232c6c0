package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.RoomAddActivity;

import dagger.android.AndroidInjector;

/**
 * Gives RoomAddActivity its own injector subcomponent, whose builder serves as that activity's injector
 * factory.
 */
public abstract class ComponentFamilyActivities_RoomAddActivity {

    public interface RoomAddActivitySubcomponent extends AndroidInjector<RoomAddActivity> {

        public abstract class Builder extends AndroidInjector.Builder<RoomAddActivity> {
        }
    }

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            RoomAddActivitySubcomponent.Builder builder);
}
