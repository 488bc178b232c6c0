package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneInfoActivity;

import h.b.a;

public abstract class ComponentSceneActivities_SceneInfoActivity {

    public abstract a.b<? extends Activity>
    bindAndroidInjectorFactory(SceneInfoActivitySubcomponent.Builder builder);

    public interface SceneInfoActivitySubcomponent extends a {

        @Override
        void inject(Object instance);

        /**
         * Bound to SceneInfoActivity through the type argument. Renaming the activity requires
         * updating it here too.
         */
        abstract class Builder extends a.a_2<SceneInfoActivity> {
        }
    }
}
