/*
 * Supplies a RoomManagementActivity with its room data manager and endpoint data manager through
 * Dagger's MembersInjector contract. The two providers are kept from construction. injectMembers
 * pulls one instance from each provider and hands it to a static setter, which writes the
 * activity's field directly. Those fields must therefore stay reachable from this class.
 */
package cn.com.broadlink.unify.app.family.activity;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoomManagementActivity_MembersInjector implements MembersInjector<RoomManagementActivity> {
  public final Provider<BLRoomDataManager> mRoomDataManagerProvider;

  public final Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider;

  public RoomManagementActivity_MembersInjector(
      Provider<BLRoomDataManager> mRoomDataManagerProvider,
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider) {
    this.mRoomDataManagerProvider = mRoomDataManagerProvider;
    this.mBLEndpointDataManagerProvider = mBLEndpointDataManagerProvider;
  }

  public static MembersInjector<RoomManagementActivity> create(
      Provider<BLRoomDataManager> mRoomDataManagerProvider,
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider) {
    return new RoomManagementActivity_MembersInjector(mRoomDataManagerProvider, mBLEndpointDataManagerProvider);
  }

  @Override
  public void injectMembers(RoomManagementActivity instance) {
    // The room manager is fetched and assigned before the endpoint manager. Each get() asks its
    // provider again, so the binding's scope decides whether instances are shared.
    injectMRoomDataManager(instance, mRoomDataManagerProvider.get());
    injectMBLEndpointDataManager(instance, mBLEndpointDataManagerProvider.get());
  }

  /**
   * Static, so a caller that already holds a manager can set the field without building an
   * injector.
   */
  public static void injectMRoomDataManager(RoomManagementActivity instance,
      BLRoomDataManager mRoomDataManager) {
    instance.mRoomDataManager = mRoomDataManager;
  }

  public static void injectMBLEndpointDataManager(RoomManagementActivity instance,
      BLEndpointDataManager mBLEndpointDataManager) {
    instance.mBLEndpointDataManager = mBLEndpointDataManager;
  }
}
