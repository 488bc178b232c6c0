package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.ScenePropertyActivity;

import h.b.a;

public abstract class ComponentSceneActivities_ScenePropertyActivity {

    public abstract a.b<? extends Activity>
    bindAndroidInjectorFactory(ScenePropertyActivitySubcomponent.Builder builder);

    public interface ScenePropertyActivitySubcomponent extends a {

        @Override
        void inject(Object instance);

        /**
         * Must extend a.a_2 with ScenePropertyActivity, the screen this file covers. inject above
         * takes an untyped Object.
         */
        abstract class Builder extends a.a_2<ScenePropertyActivity> {
        }
    }
}
