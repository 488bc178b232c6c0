/*
 * Implements javax.inject.Provider for GroupDeviceListSelectPresenter. It holds a provider for the
 * endpoint manager and one for the room manager, and each get() pulls both and builds a new
 * presenter. create wraps two providers in a factory, provideInstance builds without a factory
 * instance, and newGroupDeviceListSelectPresenter takes managers that are already built.
 */
package cn.com.broadlink.unify.app.device_group.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import javax.inject.Provider;

public final class GroupDeviceListSelectPresenter_Factory implements Provider {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public GroupDeviceListSelectPresenter_Factory(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
    this.roomDataManagerProvider = roomDataManagerProvider;
  }

  @Override
  public GroupDeviceListSelectPresenter get() {
    return provideInstance(endpointDataManagerProvider, roomDataManagerProvider);
  }

  public static GroupDeviceListSelectPresenter_Factory create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    return new GroupDeviceListSelectPresenter_Factory(endpointDataManagerProvider, roomDataManagerProvider);
  }

  public static GroupDeviceListSelectPresenter provideInstance(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    // Here the endpoint manager comes first, matching this presenter's constructor and the reverse
    // of the DeviceGroupAttrPresenter factory. Swapping the two providers would not compile, since
    // their types differ.
    return new GroupDeviceListSelectPresenter(endpointDataManagerProvider.get(), roomDataManagerProvider.get());
  }

  public static GroupDeviceListSelectPresenter newGroupDeviceListSelectPresenter(
      BLEndpointDataManager BLEndpointDataManger, BLRoomDataManager roomDataManager) {
    return new GroupDeviceListSelectPresenter(BLEndpointDataManger, roomDataManager);
  }
}
