/*
 * Contributes the support-fragment injector for HomeIrDevEditFragment, keyed by its class, through
 * a dedicated Dagger subcomponent.
 */
package cn.com.broadlink.unify.app.main.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.main.fragment.edit.HomeIrDevEditFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainFragment_HomeIrDevEditFragment.HomeIrDevEditFragmentSubcomponent.class)
public abstract class ComponentMainFragment_HomeIrDevEditFragment {

    /**
     * This takes effect only when a parent component installs the module, and otherwise injecting
     * the fragment finds no factory.
     */
    @Binds
    @IntoMap
    @FragmentKey(HomeIrDevEditFragment.class)
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            HomeIrDevEditFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface HomeIrDevEditFragmentSubcomponent extends
            AndroidInjector<HomeIrDevEditFragment> {

        /**
         * Empty because Dagger writes the body, seeding the fragment before build.
         */
        @Subcomponent.Builder
        abstract class Builder extends
                AndroidInjector.Builder<HomeIrDevEditFragment> {

        }
    }
}
