/*
 * Fills a LinkageRoomDeviceListFragment's two data-manager fields through Dagger's MembersInjector
 * contract. The constructor or create keeps one provider per field, and injectMembers asks each
 * provider for a value and hands it to the matching static setter, which writes the field
 * directly.
 */
package cn.com.broadlink.unify.app.linkage.fragment;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LinkageRoomDeviceListFragment_MembersInjector implements MembersInjector<LinkageRoomDeviceListFragment> {
    public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;
    public final Provider<BLRoomDataManager> mRoomDataMangerProvider;

    public LinkageRoomDeviceListFragment_MembersInjector(Provider<BLEndpointDataManager> mEndpointDataManagerProvider, Provider<BLRoomDataManager> mRoomDataMangerProvider) {
        this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
        this.mRoomDataMangerProvider = mRoomDataMangerProvider;
    }

    public static MembersInjector<LinkageRoomDeviceListFragment> create(Provider<BLEndpointDataManager> mEndpointDataManagerProvider, Provider<BLRoomDataManager> mRoomDataMangerProvider) {
        return new LinkageRoomDeviceListFragment_MembersInjector(mEndpointDataManagerProvider, mRoomDataMangerProvider);
    }

    /**
     * The endpoint manager is set first, then the room manager, and each provider's get is called
     * once per injection.
     */
    public void injectMembers(LinkageRoomDeviceListFragment linkageRoomDeviceListFragment) {
        injectMEndpointDataManager(linkageRoomDeviceListFragment, this.mEndpointDataManagerProvider.get());
        injectMRoomDataManger(linkageRoomDeviceListFragment, this.mRoomDataMangerProvider.get());
    }

    /**
     * Being static, it needs no injector instance; the fragment field must be visible from this
     * package because it is assigned directly.
     */
    public static void injectMEndpointDataManager(LinkageRoomDeviceListFragment instance, BLEndpointDataManager mEndpointDataManager) {
        instance.mEndpointDataManager = mEndpointDataManager;
    }

    public static void injectMRoomDataManger(LinkageRoomDeviceListFragment instance, BLRoomDataManager mRoomDataManger) {
        instance.mRoomDataManger = mRoomDataManger;
    }
}
