/*
 * Provider that creates a RoomAddPresenter from a room data manager supplied by an injected
 * provider, or directly from an instance.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import javax.inject.Provider;

public final class RoomAddPresenter_Factory implements Provider<RoomAddPresenter> {
    public final Provider<BLRoomDataManager> roomDataManagerProvider;

    public RoomAddPresenter_Factory(Provider<BLRoomDataManager> roomDataManagerProvider) {
        this.roomDataManagerProvider = roomDataManagerProvider;
    }

    /**
     * Each call resolves the provider and yields a new presenter.
     */
    @Override
    public RoomAddPresenter get() {
        return provideInstance(roomDataManagerProvider);
    }

    public static RoomAddPresenter provideInstance(
            Provider<BLRoomDataManager> roomDataManagerProvider) {
        return new RoomAddPresenter(roomDataManagerProvider.get());
    }

    /**
     * Stores the provider only; nothing is resolved yet.
     */
    public static RoomAddPresenter_Factory create(
            Provider<BLRoomDataManager> roomDataManagerProvider) {
        return new RoomAddPresenter_Factory(roomDataManagerProvider);
    }

    /**
     * Builds the presenter from a room data manager already in hand.
     */
    public static RoomAddPresenter newRoomAddPresenter(BLRoomDataManager roomDataManager) {
        return new RoomAddPresenter(roomDataManager);
    }
}
