/*
 * Supplies DeviceInfoPresenter instances built from an endpoint data manager and a room data
 * manager. get() and provideInstance resolve the two providers on each call.
 * newDeviceInfoPresenter accepts dependencies that are already resolved.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import javax.inject.Provider;

public final class DeviceInfoPresenter_Factory implements Provider<DeviceInfoPresenter> {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public DeviceInfoPresenter_Factory(Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
    this.roomDataManagerProvider = roomDataManagerProvider;
  }

  @Override
  public DeviceInfoPresenter get() {
    // Routed through the static provideInstance, so injected creation and static creation build
    // presenters the same way.
    return provideInstance(endpointDataManagerProvider, roomDataManagerProvider);
  }

  public static DeviceInfoPresenter_Factory create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    return new DeviceInfoPresenter_Factory(endpointDataManagerProvider, roomDataManagerProvider);
  }

  public static DeviceInfoPresenter newDeviceInfoPresenter(
      BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManager) {
    return new DeviceInfoPresenter(endpointDataManager, roomDataManager);
  }

  public static DeviceInfoPresenter provideInstance(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    // Argument order matches the constructor: endpoint manager first, then room manager. A new
    // presenter is built on every call.
    return new DeviceInfoPresenter(endpointDataManagerProvider.get(), roomDataManagerProvider.get());
  }
}
