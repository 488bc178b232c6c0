/*
 * Binds a per-activity Dagger subcomponent builder as the injector factory for LoadingActivity.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.LoadingActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_LoadingActivity.LoadingActivitySubcomponent.class)
public abstract class ComponentMainActivities_LoadingActivity {

    /**
     * The method is abstract and never called, because Dagger turns it into a map contribution
     * keyed by LoadingActivity.class.
     */
    @Binds
    @IntoMap
    @ActivityKey(LoadingActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            LoadingActivitySubcomponent.Builder builder);

    /**
     * Each injection of a LoadingActivity goes through a newly built instance of this
     * subcomponent.
     */
    @Subcomponent
    public interface LoadingActivitySubcomponent extends
            AndroidInjector<LoadingActivity> {

        /**
         * Empty because Dagger generates its implementation.
         */
        @Subcomponent.Builder
        abstract class Builder extends
                AndroidInjector.Builder<LoadingActivity> {

        }
    }
}
