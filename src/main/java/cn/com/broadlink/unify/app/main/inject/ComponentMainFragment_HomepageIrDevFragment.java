/*
 * Gives HomepageIrDevFragment a dedicated Dagger subcomponent and maps its class to that
 * subcomponent's builder in the fragment injector map.
 */
package cn.com.broadlink.unify.app.main.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.main.fragment.main.HomepageIrDevFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainFragment_HomepageIrDevFragment.HomepageIrDevFragmentSubcomponent.class)
public abstract class ComponentMainFragment_HomepageIrDevFragment {

    /**
     * It is keyed with FragmentKey, so it goes to the fragment map and not the activity one.
     */
    @Binds
    @IntoMap
    @FragmentKey(HomepageIrDevFragment.class)
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            HomepageIrDevFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface HomepageIrDevFragmentSubcomponent extends
            AndroidInjector<HomepageIrDevFragment> {

        /**
         * Dagger generates it, seeding the fragment instance before build.
         */
        @Subcomponent.Builder
        abstract class Builder extends
                AndroidInjector.Builder<HomepageIrDevFragment> {

        }
    }
}
