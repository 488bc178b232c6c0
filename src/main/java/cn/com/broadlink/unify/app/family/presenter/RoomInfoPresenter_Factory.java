/*
 * Provider that builds a RoomInfoPresenter from an endpoint data manager and a room data manager,
 * each drawn from its own injected provider, either lazily through get or directly from instances
 * the caller already holds.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import javax.inject.Provider;

public final class RoomInfoPresenter_Factory implements Provider<RoomInfoPresenter> {
    public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

    public final Provider<BLRoomDataManager> roomDataManagerProvider;

    public RoomInfoPresenter_Factory(Provider<BLEndpointDataManager> endpointDataManagerProvider,
            Provider<BLRoomDataManager> roomDataManagerProvider) {
        this.endpointDataManagerProvider = endpointDataManagerProvider;
        this.roomDataManagerProvider = roomDataManagerProvider;
    }

    /**
     * Resolves both providers on every call, so each call returns a new presenter.
     */
    @Override
    public RoomInfoPresenter get() {
        return provideInstance(endpointDataManagerProvider, roomDataManagerProvider);
    }

    /**
     * Passes the endpoint manager first and the room manager second, matching the constructor;
     * swapping them would not compile, since the types differ.
     */
    public static RoomInfoPresenter provideInstance(
            Provider<BLEndpointDataManager> endpointDataManagerProvider,
            Provider<BLRoomDataManager> roomDataManagerProvider) {
        return new RoomInfoPresenter(endpointDataManagerProvider.get(),
                roomDataManagerProvider.get());
    }

    /**
     * Only stores the two providers; resolution is deferred until get.
     */
    public static RoomInfoPresenter_Factory create(
            Provider<BLEndpointDataManager> endpointDataManagerProvider,
            Provider<BLRoomDataManager> roomDataManagerProvider) {
        return new RoomInfoPresenter_Factory(endpointDataManagerProvider, roomDataManagerProvider);
    }

    /**
     * Direct construction for callers holding both managers, in the same endpoint-then-room order.
     */
    public static RoomInfoPresenter newRoomInfoPresenter(
            BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManager) {
        return new RoomInfoPresenter(endpointDataManager, roomDataManager);
    }
}
