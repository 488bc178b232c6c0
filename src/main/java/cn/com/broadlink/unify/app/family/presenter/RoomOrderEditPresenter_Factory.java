/*
 * Provider that builds a RoomOrderEditPresenter from a room data manager and an endpoint data
 * manager, each drawn from its own injected provider, either lazily through get or directly from
 * instances the caller already holds.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import javax.inject.Provider;

public final class RoomOrderEditPresenter_Factory implements Provider<RoomOrderEditPresenter> {
    public final Provider<BLRoomDataManager> roomDataManagerProvider;

    public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

    public RoomOrderEditPresenter_Factory(
        Provider<BLRoomDataManager> roomDataManagerProvider,
        Provider<BLEndpointDataManager> endpointDataManagerProvider) {
        this.roomDataManagerProvider = roomDataManagerProvider;
        this.endpointDataManagerProvider = endpointDataManagerProvider;
    }

    /**
     * Resolves both providers again on every call and returns a new presenter each time.
     */
    @Override
    public RoomOrderEditPresenter get() {
        return provideInstance(roomDataManagerProvider, endpointDataManagerProvider);
    }

    /**
     * The constructor takes the room manager first and the endpoint manager second, the reverse of
     * the RoomInfoPresenter factory in this package.
     */
    public static RoomOrderEditPresenter provideInstance(
        Provider<BLRoomDataManager> roomDataManagerProvider,
        Provider<BLEndpointDataManager> endpointDataManagerProvider) {
        return new RoomOrderEditPresenter(
            roomDataManagerProvider.get(), endpointDataManagerProvider.get());
    }

    /**
     * Keeps the providers unresolved until get is called.
     */
    public static RoomOrderEditPresenter_Factory create(
        Provider<BLRoomDataManager> roomDataManagerProvider,
        Provider<BLEndpointDataManager> endpointDataManagerProvider) {
        return new RoomOrderEditPresenter_Factory(roomDataManagerProvider, endpointDataManagerProvider);
    }

    /**
     * Direct construction for callers holding both managers, in room-then-endpoint order.
     */
    public static RoomOrderEditPresenter newRoomOrderEditPresenter(
        BLRoomDataManager roomDataManager, BLEndpointDataManager endpointDataManager) {
        return new RoomOrderEditPresenter(roomDataManager, endpointDataManager);
    }
}
