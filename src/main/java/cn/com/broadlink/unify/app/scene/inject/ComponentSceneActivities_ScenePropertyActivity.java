package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.ScenePropertyActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_ScenePropertyActivity {

    public abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(ScenePropertyActivitySubcomponent.Builder builder);

    public interface ScenePropertyActivitySubcomponent extends AndroidInjector {

        @Override
        void inject(Object instance);

        /**
         * Must extend AndroidInjector.Builder with ScenePropertyActivity, the screen this file covers. inject above
         * takes an untyped Object.
         */
        abstract class Builder extends AndroidInjector.Builder<ScenePropertyActivity> {
        }
    }
}
