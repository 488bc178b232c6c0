/*
 * Declares an injector for SceneEditNameActivity: bindAndroidInjectorFactory receives the
 * subcomponent builder and returns it widened to an AndroidInjector.Factory of Activity.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneEditNameActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_SceneEditNameActivity {

    public abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(SceneEditNameActivitySubcomponent.Builder builder);

    public interface SceneEditNameActivitySubcomponent extends AndroidInjector {

        @Override
        void inject(Object instance);

        /**
         * The SceneEditNameActivity type argument is what makes this builder's create accept only
         * that activity.
         */
        abstract class Builder extends AndroidInjector.Builder<SceneEditNameActivity> {
        }
    }
}
