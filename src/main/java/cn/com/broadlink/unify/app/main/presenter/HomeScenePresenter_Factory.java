/*
 * Supplies HomeScenePresenter instances for javax.inject by holding providers for its two data
 * managers. Each get resolves both providers and builds a new presenter, so callers never share
 * one presenter through this factory.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import javax.inject.Provider;

public final class HomeScenePresenter_Factory implements Provider<HomeScenePresenter> {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public HomeScenePresenter_Factory(Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
    this.roomDataManagerProvider = roomDataManagerProvider;
  }

  @Override
  public HomeScenePresenter get() {
    return provideInstance(endpointDataManagerProvider, roomDataManagerProvider);
  }

  /**
   * Pulls one value from each provider at call time, endpoint manager first, and passes them in
   * constructor order.
   */
  public static HomeScenePresenter provideInstance(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    return new HomeScenePresenter(endpointDataManagerProvider.get(), roomDataManagerProvider.get());
  }

  /**
   * Wraps the providers without resolving them; nothing is built until get is called.
   */
  public static HomeScenePresenter_Factory create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    return new HomeScenePresenter_Factory(endpointDataManagerProvider, roomDataManagerProvider);
  }

  /**
   * Builds a presenter from managers that are already resolved, bypassing the providers.
   */
  public static HomeScenePresenter newHomeScenePresenter(BLEndpointDataManager endpointDataManager,
      BLRoomDataManager roomDataManger) {
    return new HomeScenePresenter(endpointDataManager, roomDataManger);
  }
}
