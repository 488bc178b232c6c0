/*
 * Adds NightModeActivity to the activity injector map through a subcomponent whose builder acts as
 * its AndroidInjector.Factory.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.NightModeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_NightModeActivity.NightModeActivitySubcomponent.class)
public abstract class ComponentMainActivities_NightModeActivity {

    /**
     * Keyed by NightModeActivity.class, so a duplicate key anywhere in the same component graph
     * fails the build.
     */
    @Binds
    @IntoMap
    @ActivityKey(NightModeActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            NightModeActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface NightModeActivitySubcomponent extends
            AndroidInjector<NightModeActivity> {

        /**
         * Dagger implements it, seeding the activity instance into the subcomponent before build.
         */
        @Subcomponent.Builder
        abstract class Builder extends
                AndroidInjector.Builder<NightModeActivity> {

        }
    }
}
