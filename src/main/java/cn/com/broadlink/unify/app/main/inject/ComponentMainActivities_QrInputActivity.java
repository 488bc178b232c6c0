/*
 * Registers the Dagger injector for CommonQrInputActivity, and the module is named after the
 * accessor qrInputActivity rather than the activity type.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.scans.CommonQrInputActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_QrInputActivity.CommonQrInputActivitySubcomponent.class)
public abstract class ComponentMainActivities_QrInputActivity {

    /**
     * Both the key and the builder refer to CommonQrInputActivity, and keeping them matched is
     * what routes that activity to this subcomponent.
     */
    @Binds
    @IntoMap
    @ActivityKey(CommonQrInputActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            CommonQrInputActivitySubcomponent.Builder builder);

    @Subcomponent
    public interface CommonQrInputActivitySubcomponent extends
            AndroidInjector<CommonQrInputActivity> {

        /**
         * Empty because Dagger generates the code that seeds the activity and builds.
         */
        @Subcomponent.Builder
        abstract class Builder extends
                AndroidInjector.Builder<CommonQrInputActivity> {

        }
    }
}
