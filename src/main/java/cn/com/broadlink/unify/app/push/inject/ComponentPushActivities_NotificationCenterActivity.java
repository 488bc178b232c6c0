/*
 * Dagger module that declares a subcomponent for NotificationCenterActivity. It puts that
 * subcomponent's Builder into the injector-factory map under the activity's class, which is how
 * AndroidInjection.inject in that activity finds its injector.
 */
package cn.com.broadlink.unify.app.push.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.push.view.activity.NotificationCenterActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentPushActivities_NotificationCenterActivity.NotificationCenterActivitySubcomponent.class)
public abstract class ComponentPushActivities_NotificationCenterActivity {

    @Binds
    @IntoMap
    @ActivityKey(NotificationCenterActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            NotificationCenterActivitySubcomponent.Builder builder);

    /**
     * Subcomponent whose injector fills NotificationCenterActivity's members, such as its
     * presenter.
     */
    @Subcomponent
    public interface NotificationCenterActivitySubcomponent extends AndroidInjector<NotificationCenterActivity> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<NotificationCenterActivity> {
        }
    }
}
