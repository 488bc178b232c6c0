/*
 * Wires HomeSceneFragment into dagger-android fragment injection through its own subcomponent and
 * a class-keyed map entry.
 */
package cn.com.broadlink.unify.app.main.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.main.fragment.HomeSceneFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainFragment_HomeSceneFragment.HomeSceneFragmentSubcomponent.class)
public abstract class ComponentMainFragment_HomeSceneFragment {

    @Binds
    @IntoMap
    @FragmentKey(HomeSceneFragment.class)
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            HomeSceneFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface HomeSceneFragmentSubcomponent extends
            AndroidInjector<HomeSceneFragment> {

        /**
         * Dagger implements it, and a new subcomponent is built for each injection.
         */
        @Subcomponent.Builder
        abstract class Builder extends
                AndroidInjector.Builder<HomeSceneFragment> {

        }
    }
}
