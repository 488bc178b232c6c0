/*
 * Contributes the Dagger injector for CommonSetActivity, keyed by its class, to the parent
 * component's activity injector map.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.CommonSetActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_CommonSetActivity.CommonSetActivitySubcomponent.class)
public abstract class ComponentMainActivities_CommonSetActivity {

    /**
     * The entry exists only if a parent component installs this module; otherwise injecting
     * CommonSetActivity finds no factory for its class.
     */
    @Binds
    @IntoMap
    @ActivityKey(CommonSetActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            CommonSetActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface CommonSetActivitySubcomponent extends
            AndroidInjector<CommonSetActivity> {

        /**
         * Empty on purpose, because Dagger writes the implementation that seeds the activity and
         * builds the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends
                AndroidInjector.Builder<CommonSetActivity> {

        }
    }
}
