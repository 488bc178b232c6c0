/*
 * Provides the Dagger Android hookup for LinkageNameEditActivity: a subcomponent that injects the
 * activity, plus an abstract method returning that subcomponent's Builder as an Activity injector
 * factory.
 */
package cn.com.broadlink.unify.app.linkage.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.linkage.activity.LinkageNameEditActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentLinkageActivities_LinkageNameEditActivity {

    public interface LinkageNameEditActivitySubcomponent extends AndroidInjector<LinkageNameEditActivity> {

        public abstract class Builder extends AndroidInjector.Builder
                <LinkageNameEditActivity> {
        }
    }

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            LinkageNameEditActivitySubcomponent.Builder builder);
}
