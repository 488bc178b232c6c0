/*
 * Declares an injector for SceneOneKeySelectDevActivity: bindAndroidInjectorFactory receives the
 * subcomponent builder and returns it as an AndroidInjector.Factory of any Activity.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneOneKeySelectDevActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_SceneOneKeySelectDevActivity {

    public abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(SceneOneKeySelectDevActivitySubcomponent.Builder builder);

    public interface SceneOneKeySelectDevActivitySubcomponent extends AndroidInjector {

        @Override
        void inject(Object instance);

        /**
         * The SceneOneKeySelectDevActivity type argument fixes which activity this builder's
         * create accepts.
         */
        abstract class Builder extends AndroidInjector.Builder<SceneOneKeySelectDevActivity> {
        }
    }
}
