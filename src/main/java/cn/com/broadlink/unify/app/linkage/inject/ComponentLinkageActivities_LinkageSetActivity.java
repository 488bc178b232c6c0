/*
 * Binds LinkageSetActivity for Dagger Android injection: the subcomponent injects the activity,
 * and bindAndroidInjectorFactory returns its Builder as the factory used for Activity injectors.
 */
package cn.com.broadlink.unify.app.linkage.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.linkage.activity.LinkageSetActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentLinkageActivities_LinkageSetActivity {

    public interface LinkageSetActivitySubcomponent extends AndroidInjector<LinkageSetActivity> {

        public abstract class Builder extends AndroidInjector.Builder
                <LinkageSetActivity> {
        }
    }

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            LinkageSetActivitySubcomponent.Builder builder);
}
