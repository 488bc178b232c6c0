/*
 * Provides Dagger injection for AppActivateScanQRCodeActivity, and the module takes its name from
 * the scanAppActivateQRCodeActivity accessor, so its word order differs from the activity's.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.AppActivateScanQRCodeActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_ScanAppActivateQRCodeActivity.AppActivateScanQRCodeActivitySubcomponent.class)
public abstract class ComponentMainActivities_ScanAppActivateQRCodeActivity {

    /**
     * Maps the activity class to this module's subcomponent builder, which the dispatching
     * injector finds when the activity injects itself.
     */
    @Binds
    @IntoMap
    @ActivityKey(AppActivateScanQRCodeActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            AppActivateScanQRCodeActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface AppActivateScanQRCodeActivitySubcomponent extends
            AndroidInjector<AppActivateScanQRCodeActivity> {

        /**
         * Empty because Dagger supplies the implementation.
         */
        @Subcomponent.Builder
        abstract class Builder extends
                AndroidInjector.Builder<AppActivateScanQRCodeActivity> {

        }
    }
}
