/*
 * Builds HomePageDeviceEditPresenter instances for injection. It holds javax.inject providers for
 * the room and endpoint data managers, and each get() asks both providers for a manager and
 * constructs a new presenter with them. create wraps two providers in a factory, and
 * newHomePageDeviceEditPresenter builds a presenter from managers already at hand.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import javax.inject.Provider;

public final class HomePageDeviceEditPresenter_Factory implements Provider<HomePageDeviceEditPresenter> {

  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public HomePageDeviceEditPresenter_Factory(Provider<BLRoomDataManager> roomDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.roomDataManagerProvider = roomDataManagerProvider;
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  /**
   * Every call builds a separate presenter, so edit caches are never shared between instances
   * obtained here.
   */
  @Override
  public HomePageDeviceEditPresenter get() {
    return provideInstance(roomDataManagerProvider, endpointDataManagerProvider);
  }

  public static HomePageDeviceEditPresenter_Factory create(
      Provider<BLRoomDataManager> roomDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new HomePageDeviceEditPresenter_Factory(roomDataManagerProvider, endpointDataManagerProvider);
  }

  public static HomePageDeviceEditPresenter provideInstance(
      Provider<BLRoomDataManager> roomDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    // The room provider is asked first, then the endpoint provider, matching the constructor's
    // parameter order.
    return new HomePageDeviceEditPresenter(roomDataManagerProvider.get(), endpointDataManagerProvider.get());
  }

  public static HomePageDeviceEditPresenter newHomePageDeviceEditPresenter(
      BLRoomDataManager roomDataManager, BLEndpointDataManager endpointDataManager) {
    return new HomePageDeviceEditPresenter(roomDataManager, endpointDataManager);
  }
}
