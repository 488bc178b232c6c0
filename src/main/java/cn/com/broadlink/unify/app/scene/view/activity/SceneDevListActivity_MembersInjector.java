package cn.com.broadlink.unify.app.scene.view.activity;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the two data-manager fields of SceneDevListActivity from Dagger Provider instances. Each
 * injectMembers call takes one value from each provider, room manager first, and writes it
 * straight into the activity's public fields. The static inject methods each perform one
 * assignment and can be called without an injector instance.
 */
public final class SceneDevListActivity_MembersInjector implements MembersInjector<SceneDevListActivity> {
  public final Provider<BLRoomDataManager> mRoomDataManagerProvider;

  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public SceneDevListActivity_MembersInjector(Provider<BLRoomDataManager> mRoomDataManagerProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    this.mRoomDataManagerProvider = mRoomDataManagerProvider;
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<SceneDevListActivity> create(
      Provider<BLRoomDataManager> mRoomDataManagerProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    return new SceneDevListActivity_MembersInjector(mRoomDataManagerProvider, mEndpointDataManagerProvider);
  }

  @Override
  public void injectMembers(SceneDevListActivity instance) {
    // Each call fetches fresh values through get(); whether these are shared instances depends on
    // how the bindings are scoped.
    injectMRoomDataManager(instance, mRoomDataManagerProvider.get());
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
  }

  public static void injectMRoomDataManager(SceneDevListActivity instance,
      BLRoomDataManager mRoomDataManager) {
    instance.mRoomDataManager = mRoomDataManager;
  }

  public static void injectMEndpointDataManager(SceneDevListActivity instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }
}
