/*
 * Declares an injector for SceneListActivity: the nested subcomponent builder is passed in and
 * returned as an AndroidInjector.Factory for Activity.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneListActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_SceneListActivity {

    public abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(SceneListActivitySubcomponent.Builder builder);

    public interface SceneListActivitySubcomponent extends AndroidInjector {

        @Override
        void inject(Object instance);

        /**
         * Only here is the subcomponent bound to SceneListActivity; inject above takes any Object.
         */
        abstract class Builder extends AndroidInjector.Builder<SceneListActivity> {
        }
    }
}
