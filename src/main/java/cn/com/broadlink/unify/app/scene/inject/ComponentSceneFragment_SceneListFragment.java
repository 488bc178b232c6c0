/*
 * Declares an injector for SceneListFragment: bindAndroidInjectorFactory receives the subcomponent
 * builder and exposes it as an AndroidInjector.Factory for androidx Fragment.
 */
package cn.com.broadlink.unify.app.scene.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.scene.view.fragment.SceneListFragment;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneFragment_SceneListFragment {

    public abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(SceneListFragmentSubcomponent.Builder builder);

    public interface SceneListFragmentSubcomponent extends AndroidInjector {

        @Override
        void inject(Object instance);

        /**
         * The SceneListFragment type argument is what makes this builder's create accept that
         * fragment.
         */
        abstract class Builder extends AndroidInjector.Builder<SceneListFragment> {
        }
    }
}
