/*
 * Supplies SubDeviceHintActivity's endpoint and room data managers from two Providers.
 * injectMembers sets the endpoint manager first and then the room manager, each through a static
 * setter that writes the activity's public field directly. The setters can be called without an
 * injector instance.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubDeviceHintActivity_MembersInjector implements MembersInjector<SubDeviceHintActivity> {
  /**
   * Source of the manager that initData uses to find the gateway endpoint.
   */
  public final Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider;

  /**
   * Source of the manager that initData uses to find the gateway's room.
   */
  public final Provider<BLRoomDataManager> mRoomDataManagerProvider;

  public SubDeviceHintActivity_MembersInjector(Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mRoomDataManagerProvider) {
    this.mBLEndpointDataManagerProvider = mBLEndpointDataManagerProvider;
    this.mRoomDataManagerProvider = mRoomDataManagerProvider;
  }

  public static MembersInjector<SubDeviceHintActivity> create(
      Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mRoomDataManagerProvider) {
    return new SubDeviceHintActivity_MembersInjector(mBLEndpointDataManagerProvider, mRoomDataManagerProvider);
  }

  @Override
  public void injectMembers(SubDeviceHintActivity instance) {
    // Each call takes a value from its provider. Whether that is a shared instance depends on the
    // binding's scope.
    injectMBLEndpointDataManager(instance, mBLEndpointDataManagerProvider.get());
    injectMRoomDataManager(instance, mRoomDataManagerProvider.get());
  }

  public static void injectMBLEndpointDataManager(SubDeviceHintActivity instance,
      BLEndpointDataManager mBLEndpointDataManager) {
    instance.mBLEndpointDataManager = mBLEndpointDataManager;
  }

  public static void injectMRoomDataManager(SubDeviceHintActivity instance,
      BLRoomDataManager mRoomDataManager) {
    instance.mRoomDataManager = mRoomDataManager;
  }
}
