package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneDevListActivity;

import h.b.a;

public abstract class ComponentSceneActivities_SceneDevListActivity {

    /**
     * Takes this file's own Builder. The result is declared for any Activity subtype, not for
     * SceneDevListActivity alone.
     */
    public abstract a.b<? extends Activity>
    bindAndroidInjectorFactory(SceneDevListActivitySubcomponent.Builder builder);

    public interface SceneDevListActivitySubcomponent extends a {

        @Override
        void inject(Object instance);

        abstract class Builder extends a.a_2<SceneDevListActivity> {
        }
    }
}
