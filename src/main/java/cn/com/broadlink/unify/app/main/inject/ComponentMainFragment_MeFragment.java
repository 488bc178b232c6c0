/*
 * Makes MeFragment injectable through a Dagger subcomponent whose builder is bound, keyed by
 * MeFragment.class, into the fragment injector map.
 */
package cn.com.broadlink.unify.app.main.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.main.fragment.MeFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainFragment_MeFragment.MeFragmentSubcomponent.class)
public abstract class ComponentMainFragment_MeFragment {

    /**
     * This needs the module installed in a parent component, and otherwise injecting MeFragment
     * finds no factory.
     */
    @Binds
    @IntoMap
    @FragmentKey(MeFragment.class)
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            MeFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface MeFragmentSubcomponent extends AndroidInjector<MeFragment> {

        /**
         * Dagger generates it, and create(fragment) seeds the fragment and builds the
         * subcomponent.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<MeFragment> {

        }
    }
}
