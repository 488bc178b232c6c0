/*
 * Wires DataDownloadActivity into Dagger's activity injection through a dedicated subcomponent and
 * a map entry for its builder.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.DataDownloadActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_DataDownloadActivity.DataDownloadActivitySubcomponent.class)
public abstract class ComponentMainActivities_DataDownloadActivity {

    /**
     * Never runs, because Dagger reads it at compile time to map DataDownloadActivity.class to the
     * subcomponent builder.
     */
    @Binds
    @IntoMap
    @ActivityKey(DataDownloadActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            DataDownloadActivitySubcomponent.Builder builder);

    /**
     * Has no modules of its own, so members of DataDownloadActivity are satisfied from the parent
     * graph and the activity instance.
     */
    @Subcomponent
    public interface DataDownloadActivitySubcomponent extends
            AndroidInjector<DataDownloadActivity> {

        @Subcomponent.Builder
        abstract class Builder extends
                AndroidInjector.Builder<DataDownloadActivity> {

        }
    }
}
