/*
 * Builds RoomAddPresenter instances for javax.inject and holds a Provider for its single
 * BLRoomDataManager dependency. get and provideInstance create a new presenter on every call and
 * fetch the data manager from the provider each time, while newRoomAddPresenter takes a manager
 * that is already resolved.
 */
package cn.com.broadlink.unify.app.product.presenter;

import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import javax.inject.Provider;

public final class RoomAddPresenter_Factory implements Provider<RoomAddPresenter> {
  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public RoomAddPresenter_Factory(Provider<BLRoomDataManager> roomDataManagerProvider) {
    this.roomDataManagerProvider = roomDataManagerProvider;
  }

  @Override
  public RoomAddPresenter get() {
    return provideInstance(roomDataManagerProvider);
  }

  public static RoomAddPresenter_Factory create(
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    return new RoomAddPresenter_Factory(roomDataManagerProvider);
  }

  public static RoomAddPresenter newRoomAddPresenter(BLRoomDataManager roomDataManager) {
    return new RoomAddPresenter(roomDataManager);
  }

  public static RoomAddPresenter provideInstance(
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    return new RoomAddPresenter(roomDataManagerProvider.get());
  }
}
