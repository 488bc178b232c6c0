/*
 * Binds the builder of a HomeShareDevEditFragment subcomponent as that fragment's injector factory
 * in the support-fragment map.
 */
package cn.com.broadlink.unify.app.main.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.main.fragment.edit.HomeShareDevEditFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainFragment_HomeShareDevEditFragment.HomeShareDevEditFragmentSubcomponent.class)
public abstract class ComponentMainFragment_HomeShareDevEditFragment {

    /**
     * Dagger can supply this parameter only because the module lists the subcomponent in its
     * annotation.
     */
    @Binds
    @IntoMap
    @FragmentKey(HomeShareDevEditFragment.class)
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            HomeShareDevEditFragmentSubcomponent.Builder builder);

    /**
     * It lists no modules, so the fragment's injected members come from the parent graph plus the
     * fragment itself.
     */
    @Subcomponent
    public interface HomeShareDevEditFragmentSubcomponent extends
            AndroidInjector<HomeShareDevEditFragment> {

        @Subcomponent.Builder
        abstract class Builder extends
                AndroidInjector.Builder<HomeShareDevEditFragment> {

        }
    }
}
