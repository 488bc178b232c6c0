/*
 * Builds FindDeviceSetNamePresenter for dependency injection from three providers. Unlike
 * FindDevicePresenter_Factory, each instance holds state, so create returns a new factory. get
 * resolves every provider afresh on each call, so whether dependencies are shared depends on those
 * providers.
 */
package cn.com.broadlink.unify.app.product.presenter;

import cn.com.broadlink.unify.app.device.common.BLEndpointNameFactory;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import javax.inject.Provider;

public final class FindDeviceSetNamePresenter_Factory implements Provider<FindDeviceSetNamePresenter> {
    /**
     * Stored unresolved; they are only queried when get or provideInstance runs.
     */
    public final Provider<BLEndpointDataManager> endpointDataManagerProvider;
    public final Provider<BLRoomDataManager> roomDataManagerProvider;
    public final Provider<BLEndpointNameFactory> endpointNameFactoryProvider;

    public FindDeviceSetNamePresenter_Factory(Provider<BLEndpointDataManager> endpointDataManagerProvider,
        Provider<BLRoomDataManager> roomDataManagerProvider,
        Provider<BLEndpointNameFactory> endpointNameFactoryProvider) {
        this.endpointDataManagerProvider = endpointDataManagerProvider;
        this.roomDataManagerProvider = roomDataManagerProvider;
        this.endpointNameFactoryProvider = endpointNameFactoryProvider;
    }

    @Override
    public FindDeviceSetNamePresenter get() {
        return provideInstance(endpointDataManagerProvider,
            roomDataManagerProvider,
            endpointNameFactoryProvider);
    }

    public static FindDeviceSetNamePresenter_Factory create(Provider<BLEndpointDataManager> endpointDataManagerProvider,
        Provider<BLRoomDataManager> roomDataManagerProvider,
        Provider<BLEndpointNameFactory> endpointNameFactoryProvider) {
        return new FindDeviceSetNamePresenter_Factory(endpointDataManagerProvider,
            roomDataManagerProvider,
            endpointNameFactoryProvider);
    }
    /**
     * Calls get on each provider in constructor order: endpoint data manager, room data manager,
     * name factory.
     */
    public static FindDeviceSetNamePresenter provideInstance(Provider<BLEndpointDataManager> endpointDataManagerProvider,
        Provider<BLRoomDataManager> roomDataManagerProvider,
        Provider<BLEndpointNameFactory> endpointNameFactoryProvider) {
        return new FindDeviceSetNamePresenter(endpointDataManagerProvider.get(),
            roomDataManagerProvider.get(),
            endpointNameFactoryProvider.get());
    }
    /**
     * Builds a presenter from already-resolved dependencies, bypassing the providers.
     */
    public static FindDeviceSetNamePresenter newFindDeviceSetNamePresenter(
            BLEndpointDataManager manager, BLRoomDataManager roomDataManager, BLEndpointNameFactory factory) {
        return new FindDeviceSetNamePresenter(manager, roomDataManager, factory);
    }
}
