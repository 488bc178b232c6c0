/*
 * Declares the Dagger subcomponent that injects GateWayListActivity and binds its builder into the
 * activity injector map.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.GateWayListActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_GateWayListActivity.GateWayListActivitySubcomponent.class)
public abstract class ComponentMainActivities_GateWayListActivity {

    /**
     * The wildcard return type matches the map's value type, so this entry sits in the same map as
     * the other activity modules' entries.
     */
    @Binds
    @IntoMap
    @ActivityKey(GateWayListActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            GateWayListActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface GateWayListActivitySubcomponent extends
            AndroidInjector<GateWayListActivity> {

        /**
         * Extending AndroidInjector.Builder supplies create(instance), which seeds the activity
         * and then builds.
         */
        @Subcomponent.Builder
        abstract class Builder extends
                AndroidInjector.Builder<GateWayListActivity> {

        }
    }
}
