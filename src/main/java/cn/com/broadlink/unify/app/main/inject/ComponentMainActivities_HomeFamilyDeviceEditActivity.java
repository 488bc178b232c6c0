/*
 * Hooks HomeFamilyDeviceEditActivity into dagger-android injection with its own subcomponent,
 * whose builder serves as the injector factory for that class.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.HomeFamilyDeviceEditActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_HomeFamilyDeviceEditActivity.HomeFamilyDeviceEditActivitySubcomponent.class)
public abstract class ComponentMainActivities_HomeFamilyDeviceEditActivity {

    /**
     * Dagger can provide the builder parameter only because the module lists the subcomponent, so
     * removing it from subcomponents leaves this binding unresolvable.
     */
    @Binds
    @IntoMap
    @ActivityKey(HomeFamilyDeviceEditActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            HomeFamilyDeviceEditActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface HomeFamilyDeviceEditActivitySubcomponent extends
            AndroidInjector<HomeFamilyDeviceEditActivity> {

        /**
         * Generated by Dagger, so it needs no methods.
         */
        @Subcomponent.Builder
        abstract class Builder extends
                AndroidInjector.Builder<HomeFamilyDeviceEditActivity> {

        }
    }
}
