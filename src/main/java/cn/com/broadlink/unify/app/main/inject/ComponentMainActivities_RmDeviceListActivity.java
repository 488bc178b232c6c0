/*
 * Maps RMDeviceListActivity to a Dagger subcomponent builder so the activity can be
 * member-injected, though the file name uses "Rm" where the type uses "RM".
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.RMDeviceListActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_RmDeviceListActivity.RMDeviceListActivitySubcomponent.class)
public abstract class ComponentMainActivities_RmDeviceListActivity {

    /**
     * Dagger reads this declaration at compile time, so the method has no body and is never
     * invoked.
     */
    @Binds
    @IntoMap
    @ActivityKey(RMDeviceListActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            RMDeviceListActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface RMDeviceListActivitySubcomponent extends
            AndroidInjector<RMDeviceListActivity> {

        /**
         * Generated by Dagger from AndroidInjector.Builder.
         */
        @Subcomponent.Builder
        abstract class Builder extends
                AndroidInjector.Builder<RMDeviceListActivity> {

        }
    }
}
