/*
 * Registers how Dagger injects AppActivateQRCodeInputActivity: a per-activity subcomponent whose
 * builder is bound as that activity's injector factory.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.AppActivateQRCodeInputActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_AppActivateQRCodeInputActivity.AppActivateQRCodeInputActivitySubcomponent.class)
public abstract class ComponentMainActivities_AppActivateQRCodeInputActivity {

    /**
     * The entry is keyed by the activity class in a map of injector factories, so a second binding
     * with the same key breaks the Dagger build.
     */
    @Binds
    @IntoMap
    @ActivityKey(AppActivateQRCodeInputActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            AppActivateQRCodeInputActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface AppActivateQRCodeInputActivitySubcomponent extends
            AndroidInjector<AppActivateQRCodeInputActivity> {

        /**
         * Left empty because Dagger generates it, and it binds the incoming activity instance
         * before building the subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends
                AndroidInjector.Builder<AppActivateQRCodeInputActivity> {

        }
    }
}
