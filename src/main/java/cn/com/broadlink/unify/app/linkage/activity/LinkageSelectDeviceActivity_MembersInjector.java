/*
 * Supplies a LinkageSelectDeviceActivity with its room and endpoint data managers. injectMembers
 * takes one instance from each provider, room manager first, and writes them to the activity's
 * public fields through the two static inject methods. Those methods can also be called on their
 * own with ready instances.
 */
package cn.com.broadlink.unify.app.linkage.activity;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LinkageSelectDeviceActivity_MembersInjector implements MembersInjector<LinkageSelectDeviceActivity> {
  public final Provider<BLRoomDataManager> mRoomDataManagerProvider;

  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public LinkageSelectDeviceActivity_MembersInjector(
      Provider<BLRoomDataManager> mRoomDataManagerProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    this.mRoomDataManagerProvider = mRoomDataManagerProvider;
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
  }

  public static MembersInjector<LinkageSelectDeviceActivity> create(
      Provider<BLRoomDataManager> mRoomDataManagerProvider,
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    return new LinkageSelectDeviceActivity_MembersInjector(mRoomDataManagerProvider, mEndpointDataManagerProvider);
  }

  @Override
  public void injectMembers(LinkageSelectDeviceActivity instance) {
    // Both fields must be set before the activity's initView runs, because it reads the room and
    // endpoint caches straight away. The activity triggers injection in onCreate before initData
    // and initView.
    injectMRoomDataManager(instance, mRoomDataManagerProvider.get());
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
  }

  public static void injectMRoomDataManager(LinkageSelectDeviceActivity instance,
      BLRoomDataManager mRoomDataManager) {
    instance.mRoomDataManager = mRoomDataManager;
  }

  public static void injectMEndpointDataManager(LinkageSelectDeviceActivity instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }
}
