/*
 * Sets up injection for LinkageEditActivity: a subcomponent extending AndroidInjector for that
 * activity, whose Builder is returned by bindAndroidInjectorFactory as a factory for Activity
 * injectors.
 */
package cn.com.broadlink.unify.app.linkage.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.linkage.activity.LinkageEditActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentLinkageActivities_LinkageEditActivity {

    public interface LinkageEditActivitySubcomponent extends AndroidInjector<LinkageEditActivity> {

        public abstract class Builder extends AndroidInjector.Builder
                <LinkageEditActivity> {
        }
    }

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            LinkageEditActivitySubcomponent.Builder builder);
}
