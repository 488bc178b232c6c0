/*
 * Declares an injector for SceneDevListActivity: bindAndroidInjectorFactory takes the nested
 * subcomponent's builder and hands it back as an AndroidInjector.Factory for any Activity.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneDevListActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_SceneDevListActivity {

    public abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(SceneDevListActivitySubcomponent.Builder builder);

    public interface SceneDevListActivitySubcomponent extends AndroidInjector {

        @Override
        void inject(Object instance);

        /**
         * Only this type argument ties the subcomponent to SceneDevListActivity; inject itself
         * accepts any Object.
         */
        abstract class Builder extends AndroidInjector.Builder<SceneDevListActivity> {
        }
    }
}
