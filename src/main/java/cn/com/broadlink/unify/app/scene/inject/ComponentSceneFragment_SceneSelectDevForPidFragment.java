/*
 * Declares an injector for SceneSelectDevForPidFragment: the nested subcomponent builder is passed
 * in and returned as an AndroidInjector.Factory for any androidx Fragment.
 */
package cn.com.broadlink.unify.app.scene.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.scene.view.fragment.SceneSelectDevForPidFragment;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneFragment_SceneSelectDevForPidFragment {

    public abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(SceneSelectDevForPidFragmentSubcomponent.Builder builder);

    public interface SceneSelectDevForPidFragmentSubcomponent extends AndroidInjector {

        @Override
        void inject(Object instance);

        /**
         * Only this type argument binds the subcomponent to SceneSelectDevForPidFragment; inject
         * above takes an untyped Object.
         */
        abstract class Builder extends AndroidInjector.Builder<SceneSelectDevForPidFragment> {
        }
    }
}
