/*
 * Dagger module that declares a subcomponent for NotificationDeviceDetailActivity. Its Builder
 * goes into the injector-factory map under that activity's class, so the AndroidInjection.inject
 * call in the activity's onCreate can find a factory.
 */
package cn.com.broadlink.unify.app.push.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.push.view.activity.NotificationDeviceDetailActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentPushActivities_NotificationDeviceDetailActivity.NotificationDeviceDetailActivitySubcomponent.class)
public abstract class ComponentPushActivities_NotificationDeviceDetailActivity {

    @Binds
    @IntoMap
    @ActivityKey(NotificationDeviceDetailActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            NotificationDeviceDetailActivitySubcomponent.Builder builder);

    /**
     * Subcomponent whose injector fills NotificationDeviceDetailActivity's members.
     */
    @Subcomponent
    public interface NotificationDeviceDetailActivitySubcomponent extends AndroidInjector<NotificationDeviceDetailActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NotificationDeviceDetailActivity> {
        }
    }
}
