/*
 * Registers a Dagger subcomponent that injects HomeGroupDevEditFragment and binds its builder into
 * the map of support-fragment injector factories.
 */
package cn.com.broadlink.unify.app.main.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupDevEditFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainFragment_HomeGroupDevEditFragment.HomeGroupDevEditFragmentSubcomponent.class)
public abstract class ComponentMainFragment_HomeGroupDevEditFragment {

    /**
     * It uses FragmentKey and the androidx Fragment type, so this entry joins the fragment map
     * rather than the activity map used by the activity modules in this package.
     */
    @Binds
    @IntoMap
    @FragmentKey(HomeGroupDevEditFragment.class)
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            HomeGroupDevEditFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface HomeGroupDevEditFragmentSubcomponent extends
            AndroidInjector<HomeGroupDevEditFragment> {

        /**
         * Dagger generates it, and create(fragment) seeds the fragment and builds.
         */
        @Subcomponent.Builder
        abstract class Builder extends
                AndroidInjector.Builder<HomeGroupDevEditFragment> {

        }
    }
}
