package cn.com.broadlink.unify.app.scene.inject;

import android.app.Activity;

import cn.com.broadlink.unify.app.scene.view.activity.SceneOneKeySelectDevActivity;

import h.b.a;

public abstract class ComponentSceneActivities_SceneOneKeySelectDevActivity {

    public abstract a.b<? extends Activity>
    bindAndroidInjectorFactory(SceneOneKeySelectDevActivitySubcomponent.Builder builder);

    public interface SceneOneKeySelectDevActivitySubcomponent extends a {

        @Override
        void inject(Object instance);

        /**
         * The type argument is the only code reference to SceneOneKeySelectDevActivity here. It
         * must match the file name.
         */
        abstract class Builder extends a.a_2<SceneOneKeySelectDevActivity> {
        }
    }
}
