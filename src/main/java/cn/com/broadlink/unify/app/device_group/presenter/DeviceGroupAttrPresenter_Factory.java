/*
 * Implements javax.inject.Provider for DeviceGroupAttrPresenter. It holds one provider for each of
 * the two data managers, and each get() pulls a room manager and an endpoint manager from them and
 * builds a new presenter. The static create wraps two providers in a factory. provideInstance does
 * the same construction without a factory instance, and newDeviceGroupAttrPresenter takes managers
 * that are already built.
 */
package cn.com.broadlink.unify.app.device_group.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import javax.inject.Provider;

public final class DeviceGroupAttrPresenter_Factory implements Provider {
  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public DeviceGroupAttrPresenter_Factory(
      Provider<BLRoomDataManager> roomDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.roomDataManagerProvider = roomDataManagerProvider;
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  @Override
  public DeviceGroupAttrPresenter get() {
    return provideInstance(roomDataManagerProvider, endpointDataManagerProvider);
  }

  public static DeviceGroupAttrPresenter_Factory create(
      Provider<BLRoomDataManager> roomDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new DeviceGroupAttrPresenter_Factory(roomDataManagerProvider, endpointDataManagerProvider);
  }

  public static DeviceGroupAttrPresenter provideInstance(
      Provider<BLRoomDataManager> roomDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    // Argument order matches the presenter constructor, room manager first and endpoint manager
    // second; a new presenter is built on every call.
    return new DeviceGroupAttrPresenter(roomDataManagerProvider.get(), endpointDataManagerProvider.get());
  }

  public static DeviceGroupAttrPresenter newDeviceGroupAttrPresenter(
      BLRoomDataManager roomDataManager, BLEndpointDataManager endpointDataManager) {
    return new DeviceGroupAttrPresenter(roomDataManager, endpointDataManager);
  }
}
