/*
 * Gives CommonQrCodeScanActivity its own Dagger subcomponent and publishes that subcomponent's
 * builder as the activity's injector factory.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.scans.CommonQrCodeScanActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_CommonQrCodeScanActivity.CommonQrCodeScanActivitySubcomponent.class)
public abstract class ComponentMainActivities_CommonQrCodeScanActivity {

    @Binds
    @IntoMap
    @ActivityKey(CommonQrCodeScanActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            CommonQrCodeScanActivitySubcomponent.Builder builder);

    /**
     * Lists no modules, so it can inject only what the parent graph provides plus the activity
     * itself.
     */
    @Subcomponent
    public interface CommonQrCodeScanActivitySubcomponent extends
            AndroidInjector<CommonQrCodeScanActivity> {

        @Subcomponent.Builder
        abstract class Builder extends
                AndroidInjector.Builder<CommonQrCodeScanActivity> {

        }
    }
}
