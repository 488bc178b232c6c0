package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.RoomInfoActivity;

import dagger.android.AndroidInjector;

/**
 * Gives RoomInfoActivity its own injector subcomponent, whose builder serves as that activity's injector
 * factory.
 */
public abstract class ComponentFamilyActivities_RoomInfoActivity {

    public interface RoomInfoActivitySubcomponent extends AndroidInjector<RoomInfoActivity> {

        public abstract class Builder extends AndroidInjector.Builder<RoomInfoActivity> {
        }
    }

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            RoomInfoActivitySubcomponent.Builder builder);
}
