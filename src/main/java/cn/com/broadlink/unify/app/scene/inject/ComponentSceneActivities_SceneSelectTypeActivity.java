package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneSelectTypeActivity;

import h.b.a;

public abstract class ComponentSceneActivities_SceneSelectTypeActivity {

    public abstract a.b<? extends Activity>
    bindAndroidInjectorFactory(SceneSelectTypeActivitySubcomponent.Builder builder);

    public interface SceneSelectTypeActivitySubcomponent extends a {

        @Override
        void inject(Object instance);

        /**
         * When renaming, keep SceneSelectTypeActivity here in step with the
         * sceneSelectTypeActivity method in ComponentSceneActivities.
         */
        abstract class Builder extends a.a_2<SceneSelectTypeActivity> {
        }
    }
}
