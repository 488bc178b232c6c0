/*
 * Adds HomepageShareDevFragment to dagger-android fragment injection by creating a subcomponent
 * for it and a map entry that points its class at the subcomponent's builder.
 */
package cn.com.broadlink.unify.app.main.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.main.fragment.main.HomepageShareDevFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.android.support.FragmentKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = ComponentMainFragment_HomepageShareDevFragment.HomepageShareDevFragmentSubcomponent.class)
public abstract class ComponentMainFragment_HomepageShareDevFragment {

    /**
     * The lookup uses the fragment's exact runtime class, so this key must name
     * HomepageShareDevFragment itself.
     */
    @Binds
    @IntoMap
    @FragmentKey(HomepageShareDevFragment.class)
    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            HomepageShareDevFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface HomepageShareDevFragmentSubcomponent extends
            AndroidInjector<HomepageShareDevFragment> {

        /**
         * Empty because Dagger writes its implementation.
         */
        @Subcomponent.Builder
        abstract class Builder extends
                AndroidInjector.Builder<HomepageShareDevFragment> {

        }
    }
}
