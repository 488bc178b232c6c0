/*
 * Declares an injector for DeviceListFragment: bindAndroidInjectorFactory takes the subcomponent
 * builder and returns it as an AndroidInjector.Factory for any androidx Fragment.
 */
package cn.com.broadlink.unify.app.scene.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.scene.view.fragment.DeviceListFragment;

import dagger.android.AndroidInjector;

public abstract class ComponentSceneFragment_DeviceListFragment {

    public abstract AndroidInjector.Factory<? extends Fragment>
    bindAndroidInjectorFactory(DeviceListFragmentSubcomponent.Builder builder);

    public interface DeviceListFragmentSubcomponent extends AndroidInjector {

        @Override
        void inject(Object instance);

        /**
         * Only this type argument ties the subcomponent to DeviceListFragment; inject itself
         * accepts any Object.
         */
        abstract class Builder extends AndroidInjector.Builder<DeviceListFragment> {
        }
    }
}
