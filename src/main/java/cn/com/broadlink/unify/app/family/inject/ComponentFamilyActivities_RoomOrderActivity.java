package cn.com.broadlink.unify.app.family.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.family.activity.RoomOrderActivity;

import dagger.android.AndroidInjector;

/**
 * Gives RoomOrderActivity its own injector subcomponent, whose builder serves as that activity's injector
 * factory.
 */
public abstract class ComponentFamilyActivities_RoomOrderActivity {

    public interface RoomOrderActivitySubcomponent extends AndroidInjector<RoomOrderActivity> {

        public abstract class Builder extends AndroidInjector.Builder<RoomOrderActivity> {
        }
    }

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            RoomOrderActivitySubcomponent.Builder builder);
}
