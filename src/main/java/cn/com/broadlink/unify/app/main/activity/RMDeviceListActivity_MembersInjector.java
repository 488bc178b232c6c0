/*
 * Fills the two data manager fields of an RMDeviceListActivity from Dagger providers.
 * injectMembers asks the endpoint manager provider first and the room manager provider second, and
 * passes each instance to a static setter that writes the activity field directly.
 * RMDeviceListActivity calls AndroidInjection.inject before initData, so both fields are set by
 * the time the list is built.
 */
package cn.com.broadlink.unify.app.main.activity;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RMDeviceListActivity_MembersInjector implements MembersInjector<RMDeviceListActivity> {
  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public final Provider<BLRoomDataManager> mRoomDataManagerProvider;

  public RMDeviceListActivity_MembersInjector(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mRoomDataManagerProvider) {
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
    this.mRoomDataManagerProvider = mRoomDataManagerProvider;
  }

  public static MembersInjector<RMDeviceListActivity> create(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<BLRoomDataManager> mRoomDataManagerProvider) {
    return new RMDeviceListActivity_MembersInjector(mEndpointDataManagerProvider, mRoomDataManagerProvider);
  }

  @Override
  public void injectMembers(RMDeviceListActivity instance) {
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
    // Both providers are asked on every call, so scoping in their bindings decides whether
    // instances are shared.
    injectMRoomDataManager(instance, mRoomDataManagerProvider.get());
  }

  public static void injectMEndpointDataManager(RMDeviceListActivity instance,
      BLEndpointDataManager mEndpointDataManager) {
    // Assigns the field directly, so the activity field must remain accessible from this package.
    instance.mEndpointDataManager = mEndpointDataManager;
  }

  public static void injectMRoomDataManager(RMDeviceListActivity instance,
      BLRoomDataManager mRoomDataManager) {
    instance.mRoomDataManager = mRoomDataManager;
  }
}
