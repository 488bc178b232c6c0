/*
 * Builds DeviceAttrPresenter instances as a javax.inject Provider. It holds one provider for the
 * endpoint manager and one for the room manager. Each get resolves both and constructs a new
 * presenter, so callers never share an instance. The static methods create the factory, or build a
 * presenter from providers or from managers already in hand.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import javax.inject.Provider;

public final class DeviceAttrPresenter_Factory implements Provider<DeviceAttrPresenter> {
  public final Provider<BLEndpointDataManager> dataManagerProvider;

  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public DeviceAttrPresenter_Factory(Provider<BLEndpointDataManager> dataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.roomDataManagerProvider = roomDataManagerProvider;
  }

  @Override
  public DeviceAttrPresenter get() {
    // Delegates to provideInstance, so the instance path and the static path build the presenter
    // the same way.
    return provideInstance(dataManagerProvider, roomDataManagerProvider);
  }

  public static DeviceAttrPresenter_Factory create(
      Provider<BLEndpointDataManager> dataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    return new DeviceAttrPresenter_Factory(dataManagerProvider, roomDataManagerProvider);
  }

  public static DeviceAttrPresenter provideInstance(
      Provider<BLEndpointDataManager> dataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    // Both providers are resolved anew on each call, endpoint manager first, in the constructor's
    // argument order.
    return new DeviceAttrPresenter(dataManagerProvider.get(), roomDataManagerProvider.get());
  }

  public static DeviceAttrPresenter newDeviceAttrPresenter(BLEndpointDataManager dataManager,
      BLRoomDataManager roomDataManager) {
    // Skips the providers and builds directly from managers the caller already holds.
    return new DeviceAttrPresenter(dataManager, roomDataManager);
  }
}
