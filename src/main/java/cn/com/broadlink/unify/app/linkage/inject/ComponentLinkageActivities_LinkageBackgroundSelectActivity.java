/*
 * Declares the Dagger Android binding for LinkageBackgroundSelectActivity: a subcomponent that
 * injects that activity, and an abstract method that hands out the subcomponent's Builder as the
 * factory for an Activity injector.
 */
package cn.com.broadlink.unify.app.linkage.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.linkage.activity.LinkageBackgroundSelectActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentLinkageActivities_LinkageBackgroundSelectActivity {

    public interface LinkageBackgroundSelectActivitySubcomponent extends AndroidInjector<LinkageBackgroundSelectActivity> {

        public abstract class Builder extends AndroidInjector.Builder
                <LinkageBackgroundSelectActivity> {
        }
    }

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            LinkageBackgroundSelectActivitySubcomponent.Builder builder);
}
