/*
 * Makes HomeGroupEditFragment injectable by mapping its class to the builder of a subcomponent
 * made for it.
 */
package cn.com.broadlink.unify.app.main.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.main.fragment.edit.HomeGroupEditFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainFragment_HomeGroupEditFragment.HomeGroupEditFragmentSubcomponent.class)
public abstract class ComponentMainFragment_HomeGroupEditFragment {

    /**
     * A fragment is looked up by its exact runtime class, so any subclass needs its own entry.
     */
    @Binds
    @IntoMap
    @FragmentKey(HomeGroupEditFragment.class)
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            HomeGroupEditFragmentSubcomponent.Builder builder);

    /**
     * It has no modules, so members come only from the parent graph and the fragment instance.
     */
    @Subcomponent
    public interface HomeGroupEditFragmentSubcomponent extends
            AndroidInjector<HomeGroupEditFragment> {

        @Subcomponent.Builder
        abstract class Builder extends
                AndroidInjector.Builder<HomeGroupEditFragment> {

        }
    }
}
