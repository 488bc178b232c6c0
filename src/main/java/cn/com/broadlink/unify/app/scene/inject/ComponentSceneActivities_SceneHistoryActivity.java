package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneHistoryActivity;

import h.b.a;

public abstract class ComponentSceneActivities_SceneHistoryActivity {

    public abstract a.b<? extends Activity>
    bindAndroidInjectorFactory(SceneHistoryActivitySubcomponent.Builder builder);

    /**
     * Overrides inject with an Object parameter, so any instance compiles. The builder below fixes
     * SceneHistoryActivity as the target.
     */
    public interface SceneHistoryActivitySubcomponent extends a {

        @Override
        void inject(Object instance);

        abstract class Builder extends a.a_2<SceneHistoryActivity> {
        }
    }
}
