/*
 * Declares how LinkageSelectSceneActivity is injected: a subcomponent extending AndroidInjector
 * for it, and an abstract method exposing the subcomponent's Builder as an AndroidInjector.Factory
 * for Activity types.
 */
package cn.com.broadlink.unify.app.linkage.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.linkage.activity.LinkageSelectSceneActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentLinkageActivities_LinkageSelectSceneActivity {

    public interface LinkageSelectSceneActivitySubcomponent extends AndroidInjector<LinkageSelectSceneActivity> {

        public abstract class Builder extends AndroidInjector.Builder
                <LinkageSelectSceneActivity> {
        }
    }

    public abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(
            LinkageSelectSceneActivitySubcomponent.Builder builder);
}
