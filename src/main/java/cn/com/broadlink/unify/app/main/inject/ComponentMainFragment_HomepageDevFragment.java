/*
 * Lets Dagger inject HomepageDevFragment by pairing its class with a builder for a subcomponent
 * dedicated to it.
 */
package cn.com.broadlink.unify.app.main.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.main.fragment.main.HomepageDevFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainFragment_HomepageDevFragment.HomepageDevFragmentSubcomponent.class)
public abstract class ComponentMainFragment_HomepageDevFragment {

    /**
     * A second FragmentKey for the same class in one graph would fail the Dagger build.
     */
    @Binds
    @IntoMap
    @FragmentKey(HomepageDevFragment.class)
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            HomepageDevFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface HomepageDevFragmentSubcomponent extends
            AndroidInjector<HomepageDevFragment> {

        /**
         * Empty because Dagger generates it, and create(fragment) seeds the fragment and then
         * builds.
         */
        @Subcomponent.Builder
        abstract class Builder extends
                AndroidInjector.Builder<HomepageDevFragment> {

        }
    }
}
