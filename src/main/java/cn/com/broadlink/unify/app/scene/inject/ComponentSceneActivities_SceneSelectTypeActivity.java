/*
 * Declares an injector for SceneSelectTypeActivity: the nested subcomponent builder goes in and
 * comes back as an AndroidInjector.Factory for Activity.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTypeActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_SceneSelectTypeActivity {

    public abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(SceneSelectTypeActivitySubcomponent.Builder builder);

    public interface SceneSelectTypeActivitySubcomponent extends AndroidInjector {

        @Override
        void inject(Object instance);

        /**
         * The SceneSelectTypeActivity type argument decides which instance this builder's create
         * accepts.
         */
        abstract class Builder extends AndroidInjector.Builder<SceneSelectTypeActivity> {
        }
    }
}
