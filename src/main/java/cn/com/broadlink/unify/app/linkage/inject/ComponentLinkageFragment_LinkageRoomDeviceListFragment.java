/*
 * Wires LinkageRoomDeviceListFragment into Dagger Android: its subcomponent extends
 * AndroidInjector for that fragment, and bindAndroidInjectorFactory exposes the Builder as an
 * AndroidInjector.Factory for androidx Fragment types.
 */
package cn.com.broadlink.unify.app.linkage.inject;

import androidx.fragment.app.Fragment;

import cn.com.broadlink.unify.app.linkage.fragment.LinkageRoomDeviceListFragment;

import dagger.android.AndroidInjector;

public abstract class ComponentLinkageFragment_LinkageRoomDeviceListFragment {

    public interface LinkageRoomDeviceListFragmentSubcomponent extends AndroidInjector<LinkageRoomDeviceListFragment> {

        public abstract class Builder extends AndroidInjector.Builder
                <LinkageRoomDeviceListFragment> {
        }
    }

    public abstract AndroidInjector.Factory<? extends Fragment> bindAndroidInjectorFactory(
            LinkageRoomDeviceListFragmentSubcomponent.Builder builder);
}
