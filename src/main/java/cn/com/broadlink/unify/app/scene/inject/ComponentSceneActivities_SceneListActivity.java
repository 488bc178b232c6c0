package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneListActivity;

import h.b.a;

public abstract class ComponentSceneActivities_SceneListActivity {

    /**
     * The parameter is this file's nested Builder. Every sibling class repeats this shape with its
     * own screen's Builder.
     */
    public abstract a.b<? extends Activity>
    bindAndroidInjectorFactory(SceneListActivitySubcomponent.Builder builder);

    public interface SceneListActivitySubcomponent extends a {

        @Override
        void inject(Object instance);

        abstract class Builder extends a.a_2<SceneListActivity> {
        }
    }
}
