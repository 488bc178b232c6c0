/*
 * Declares an injector for SceneSelectDevForRoomFragment: bindAndroidInjectorFactory takes the
 * subcomponent builder and returns it as an AndroidInjector.Factory of androidx Fragment.
 */
package cn.com.broadlink.unify.app.scene.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.scene.view.fragment.SceneSelectDevForRoomFragment;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneFragment_SceneSelectDevForRoomFragment {

    public abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(SceneSelectDevForRoomFragmentSubcomponent.Builder builder);

    public interface SceneSelectDevForRoomFragmentSubcomponent extends AndroidInjector {

        /**
         * inject takes Object because the raw AndroidInjector supertype leaves the type of
         * SceneSelectDevForRoomFragment out.
         */
        @Override
        void inject(Object instance);

        abstract class Builder extends AndroidInjector.Builder<SceneSelectDevForRoomFragment> {
        }
    }
}
