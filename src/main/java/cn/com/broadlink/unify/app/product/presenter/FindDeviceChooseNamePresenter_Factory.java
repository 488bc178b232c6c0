/*
 * Supplies FindDeviceChooseNamePresenter instances from three javax.inject providers, one per
 * constructor argument. get() delegates to provideInstance, which builds a new presenter on every
 * call, so nothing is cached here. create wraps providers in a new factory, and
 * newFindDeviceChooseNamePresenter builds a presenter from dependencies the caller already holds.
 */
package cn.com.broadlink.unify.app.product.presenter;

import cn.com.broadlink.unify.app.device.common.BLEndpointNameFactory;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import javax.inject.Provider;

public final class FindDeviceChooseNamePresenter_Factory
        implements Provider<FindDeviceChooseNamePresenter> {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public final Provider<BLEndpointNameFactory> endpointNameFactoryProvider;

  public FindDeviceChooseNamePresenter_Factory(Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider,
      Provider<BLEndpointNameFactory> endpointNameFactoryProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
    this.roomDataManagerProvider = roomDataManagerProvider;
    this.endpointNameFactoryProvider = endpointNameFactoryProvider;
  }

  @Override
  public FindDeviceChooseNamePresenter get() {
    return provideInstance(
        endpointDataManagerProvider, roomDataManagerProvider, endpointNameFactoryProvider);
  }

  public static FindDeviceChooseNamePresenter provideInstance(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider,
      Provider<BLEndpointNameFactory> endpointNameFactoryProvider) {
    // Each provider is asked once per presenter, in constructor order: endpoint manager, room
    // manager, then name factory.
    return new FindDeviceChooseNamePresenter(
        endpointDataManagerProvider.get(),
        roomDataManagerProvider.get(),
        endpointNameFactoryProvider.get());
  }

  public static FindDeviceChooseNamePresenter_Factory create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider,
      Provider<BLEndpointNameFactory> endpointNameFactoryProvider) {
    return new FindDeviceChooseNamePresenter_Factory(
        endpointDataManagerProvider, roomDataManagerProvider, endpointNameFactoryProvider);
  }

  /**
   * Bypasses the providers entirely; the caller supplies the three dependencies directly.
   */
  public static FindDeviceChooseNamePresenter newFindDeviceChooseNamePresenter(
      BLEndpointDataManager blEndpointDataManager,
      BLRoomDataManager roomDataManager,
      BLEndpointNameFactory endpointNameFactory) {
    return new FindDeviceChooseNamePresenter(
        blEndpointDataManager, roomDataManager, endpointNameFactory);
  }
}
