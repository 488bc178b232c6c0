/*
 * Sets the endpoint manager and room manager on a SceneDevListFragment. On each call,
 * injectMembers takes one instance from each Provider held since construction and passes it to the
 * matching static setter, which writes the fragment's public field. The endpoint manager is set
 * before the room manager. Both have to be present before onViewCreated, which hands the room
 * manager to the adapter, and before the first list refresh, which reads the endpoint manager.
 */
package cn.com.broadlink.unify.app.scene.view.fragment;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneDevListFragment_MembersInjector implements MembersInjector<SceneDevListFragment> {
  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public final Provider<BLRoomDataManager> mRoomDataMangerProvider;

  public SceneDevListFragment_MembersInjector(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mRoomDataMangerProvider) {
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
    this.mRoomDataMangerProvider = mRoomDataMangerProvider;
  }

  public static MembersInjector<SceneDevListFragment> create(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mRoomDataMangerProvider) {
    return new SceneDevListFragment_MembersInjector(mEndpointDataManagerProvider, mRoomDataMangerProvider);
  }

  @Override
  public void injectMembers(SceneDevListFragment instance) {
    // Both providers are asked again on every call, so injecting the same fragment twice can
    // replace the managers it holds.
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
    injectMRoomDataManger(instance, mRoomDataMangerProvider.get());
  }

  public static void injectMEndpointDataManager(SceneDevListFragment instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }

  public static void injectMRoomDataManger(SceneDevListFragment instance,
      BLRoomDataManager mRoomDataManger) {
    instance.mRoomDataManger = mRoomDataManger;
  }
}
