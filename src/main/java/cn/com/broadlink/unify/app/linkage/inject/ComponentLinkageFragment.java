/*
 * Declares two abstract accessors for linkage fragments, one returning a LinkageListFragment and
 * one a LinkageRoomDeviceListFragment; it holds no state or method bodies.
 */
package cn.com.broadlink.unify.app.linkage.inject;

import cn.com.broadlink.unify.app.linkage.fragment.LinkageListFragment;
import cn.com.broadlink.unify.app.linkage.fragment.LinkageRoomDeviceListFragment;

public abstract class ComponentLinkageFragment {

    public abstract LinkageListFragment linkageListFragment();

    public abstract LinkageRoomDeviceListFragment linkageRoomDeviceListFragment();
}
