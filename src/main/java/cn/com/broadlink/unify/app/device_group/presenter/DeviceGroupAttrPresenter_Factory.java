package cn.com.broadlink.unify.app.device_group.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import j.a.a;

/**
 * Supplies DeviceGroupAttrPresenter instances from a room manager provider and an endpoint manager
 * provider.
 */
public final class DeviceGroupAttrPresenter_Factory implements a {
  public final a<BLRoomDataManager> roomDataManagerProvider;

  public final a<BLEndpointDataManager> endpointDataManagerProvider;

  public DeviceGroupAttrPresenter_Factory(
      a<BLRoomDataManager> roomDataManagerProvider,
      a<BLEndpointDataManager> endpointDataManagerProvider) {
    this.roomDataManagerProvider = roomDataManagerProvider;
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  @Override
  public DeviceGroupAttrPresenter get() {
    // Every get() builds a new presenter; nothing is cached between calls.
    return provideInstance(roomDataManagerProvider, endpointDataManagerProvider);
  }

  public static DeviceGroupAttrPresenter_Factory create(
      a<BLRoomDataManager> roomDataManagerProvider,
      a<BLEndpointDataManager> endpointDataManagerProvider) {
    return new DeviceGroupAttrPresenter_Factory(roomDataManagerProvider, endpointDataManagerProvider);
  }

  public static DeviceGroupAttrPresenter provideInstance(
      a<BLRoomDataManager> roomDataManagerProvider,
      a<BLEndpointDataManager> endpointDataManagerProvider) {
    // Each provider is read once per presenter, in room-then-endpoint order to match the
    // constructor.
    return new DeviceGroupAttrPresenter(roomDataManagerProvider.get(), endpointDataManagerProvider.get());
  }

  /**
   * Direct construction for callers that already hold both managers.
   */
  public static DeviceGroupAttrPresenter newDeviceGroupAttrPresenter(
      BLRoomDataManager roomDataManager, BLEndpointDataManager endpointDataManager) {
    return new DeviceGroupAttrPresenter(roomDataManager, endpointDataManager);
  }
}
