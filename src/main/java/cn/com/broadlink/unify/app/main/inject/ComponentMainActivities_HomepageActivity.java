/*
 * Lets Dagger inject HomepageActivity by mapping its class to a builder for a subcomponent
 * dedicated to that activity.
 */
package cn.com.broadlink.unify.app.main.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.main.activity.HomepageActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainActivities_HomepageActivity.HomepageActivitySubcomponent.class)
public abstract class ComponentMainActivities_HomepageActivity {

    /**
     * The lookup uses the exact runtime class, so a subclass of HomepageActivity would not match
     * this key.
     */
    @Binds
    @IntoMap
    @ActivityKey(HomepageActivity.class)
    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            HomepageActivitySubcomponent.Builder builder);

    /**
     * Injects HomepageActivity's members from the parent bindings plus the activity itself.
     */
    @Subcomponent
    public interface HomepageActivitySubcomponent extends
            AndroidInjector<HomepageActivity> {

        @Subcomponent.Builder
        abstract class Builder extends
                AndroidInjector.Builder<HomepageActivity> {

        }
    }
}
