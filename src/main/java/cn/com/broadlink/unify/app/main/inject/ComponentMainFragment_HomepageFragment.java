/*
 * Registers the Dagger injector for HomepageFragment as a subcomponent builder keyed by the
 * fragment class.
 */
package cn.com.broadlink.unify.app.main.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.main.fragment.HomepageFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainFragment_HomepageFragment.HomepageFragmentSubcomponent.class)
public abstract class ComponentMainFragment_HomepageFragment {

    /**
     * The method is abstract and never called, because Dagger turns it into a map entry at compile
     * time.
     */
    @Binds
    @IntoMap
    @FragmentKey(HomepageFragment.class)
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            HomepageFragmentSubcomponent.Builder builder);

    /**
     * Injects HomepageFragment from the parent graph and adds no modules of its own.
     */
    @Subcomponent
    public interface HomepageFragmentSubcomponent extends
            AndroidInjector<HomepageFragment> {

        @Subcomponent.Builder
        abstract class Builder extends
                AndroidInjector.Builder<HomepageFragment> {

        }
    }
}
