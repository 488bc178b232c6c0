/*
 * Provider that builds an AFamilyDataLoadHelper from three wrapped providers for the endpoint,
 * room and scene managers. get asks each provider once per call and returns a new helper, so
 * helpers share managers only when those providers hand out the same instances. create wraps the
 * providers in a new factory, while newAFamilyDataLoadHelper constructs directly from managers
 * already at hand.
 */
package cn.com.broadlink.unify.app.main.presenter.helper;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import javax.inject.Provider;

public final class AFamilyDataLoadHelper_Factory implements Provider {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public final Provider<BLSceneDataManager> sceneDataManagerProvider;

  public AFamilyDataLoadHelper_Factory(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider,
      Provider<BLSceneDataManager> sceneDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
    this.roomDataManagerProvider = roomDataManagerProvider;
    this.sceneDataManagerProvider = sceneDataManagerProvider;
  }

  @Override
  public AFamilyDataLoadHelper get() {
    // Delegates to provideInstance so the instance path and the static path build helpers the same
    // way.
    return provideInstance(endpointDataManagerProvider, roomDataManagerProvider, sceneDataManagerProvider);
  }

  public static AFamilyDataLoadHelper provideInstance(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider,
      Provider<BLSceneDataManager> sceneDataManagerProvider) {
    // Providers are read in endpoint, room, scene order, which matches the constructor's parameter
    // order.
    return new AFamilyDataLoadHelper(endpointDataManagerProvider.get(), roomDataManagerProvider.get(), sceneDataManagerProvider.get());
  }

  public static AFamilyDataLoadHelper_Factory create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider,
      Provider<BLSceneDataManager> sceneDataManagerProvider) {
    return new AFamilyDataLoadHelper_Factory(endpointDataManagerProvider, roomDataManagerProvider, sceneDataManagerProvider);
  }

  public static AFamilyDataLoadHelper newAFamilyDataLoadHelper(
      BLEndpointDataManager endpointDataManager, BLRoomDataManager roomDataManager,
      BLSceneDataManager sceneDataManager) {
    return new AFamilyDataLoadHelper(endpointDataManager, roomDataManager, sceneDataManager);
  }
}
