package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneEditActivity;

import h.b.a;

public abstract class ComponentSceneActivities_SceneEditActivity {

    public abstract a.b<? extends Activity>
    bindAndroidInjectorFactory(SceneEditActivitySubcomponent.Builder builder);

    public interface SceneEditActivitySubcomponent extends a {

        @Override
        void inject(Object instance);

        /**
         * Keep the type argument as SceneEditActivity. inject accepts any Object, so only this
         * argument names the screen.
         */
        abstract class Builder extends a.a_2<SceneEditActivity> {
        }
    }
}
