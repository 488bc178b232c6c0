/*
 * Declares an injector for SceneHistoryActivity: the subcomponent builder is passed to
 * bindAndroidInjectorFactory and returned as an AndroidInjector.Factory for an Activity.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneHistoryActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_SceneHistoryActivity {

    public abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(SceneHistoryActivitySubcomponent.Builder builder);

    public interface SceneHistoryActivitySubcomponent extends AndroidInjector {

        @Override
        void inject(Object instance);

        /**
         * Typing this builder with SceneHistoryActivity is what lets it stand in for that factory.
         */
        abstract class Builder extends AndroidInjector.Builder<SceneHistoryActivity> {
        }
    }
}
