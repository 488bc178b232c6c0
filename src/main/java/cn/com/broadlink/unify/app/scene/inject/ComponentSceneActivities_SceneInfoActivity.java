/*
 * Declares an injector for SceneInfoActivity: bindAndroidInjectorFactory takes the nested builder
 * and exposes it as an AndroidInjector.Factory of any Activity.
 */
package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneInfoActivity;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneActivities_SceneInfoActivity {

    public abstract AndroidInjector.Factory<? extends Activity>
    bindAndroidInjectorFactory(SceneInfoActivitySubcomponent.Builder builder);

    public interface SceneInfoActivitySubcomponent extends AndroidInjector {

        /**
         * inject takes Object because the raw AndroidInjector supertype carries no type argument.
         */
        @Override
        void inject(Object instance);

        abstract class Builder extends AndroidInjector.Builder<SceneInfoActivity> {
        }
    }
}
