/*
 * Declares an injector for SceneSelectTimeActivity: bindAndroidInjectorFactory takes the
 * subcomponent builder and exposes it as an AndroidInjector.Factory of any Activity.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTimeActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_SceneSelectTimeActivity {

    public abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(SceneSelectTimeActivitySubcomponent.Builder builder);

    public interface SceneSelectTimeActivitySubcomponent extends AndroidInjector {

        /**
         * The raw AndroidInjector supertype is why inject takes Object instead of
         * SceneSelectTimeActivity.
         */
        @Override
        void inject(Object instance);

        abstract class Builder extends AndroidInjector.Builder<SceneSelectTimeActivity> {
        }
    }
}
