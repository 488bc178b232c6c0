/*
 * Declares an injector for SceneSelectCatActivity: the nested builder is passed to
 * bindAndroidInjectorFactory and returned as an AndroidInjector.Factory for Activity.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectCatActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_SceneSelectCatActivity {

    public abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(SceneSelectCatActivitySubcomponent.Builder builder);

    public interface SceneSelectCatActivitySubcomponent extends AndroidInjector {

        @Override
        void inject(Object instance);

        /**
         * Only this type argument links the subcomponent to SceneSelectCatActivity; inject takes
         * an untyped Object.
         */
        abstract class Builder extends AndroidInjector.Builder<SceneSelectCatActivity> {
        }
    }
}
