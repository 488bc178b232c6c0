/*
 * Declares an injector for SceneEditActivity: the nested subcomponent's builder goes in, and comes
 * back typed as an AndroidInjector.Factory for any Activity.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneEditActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_SceneEditActivity {

    public abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(SceneEditActivitySubcomponent.Builder builder);

    public interface SceneEditActivitySubcomponent extends AndroidInjector {

        /**
         * Because the interface extends the raw AndroidInjector, inject takes Object rather than
         * SceneEditActivity.
         */
        @Override
        void inject(Object instance);

        abstract class Builder extends AndroidInjector.Builder<SceneEditActivity> {
        }
    }
}
