/*
 * Declares an injector for SceneDevListFragment: the nested builder is passed to
 * bindAndroidInjectorFactory and returned as an AndroidInjector.Factory of androidx Fragment.
 */
package cn.com.broadlink.unify.app.scene.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.scene.view.fragment.SceneDevListFragment;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneFragment_SceneDevListFragment {

    public abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(SceneDevListFragmentSubcomponent.Builder builder);

    public interface SceneDevListFragmentSubcomponent extends AndroidInjector {

        /**
         * Because the interface extends the raw AndroidInjector, inject takes Object rather than
         * SceneDevListFragment.
         */
        @Override
        void inject(Object instance);

        abstract class Builder extends AndroidInjector.Builder<SceneDevListFragment> {
        }
    }
}
