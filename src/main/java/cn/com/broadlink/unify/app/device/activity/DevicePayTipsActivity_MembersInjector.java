/*
 * Dagger members injector for DevicePayTipsActivity with a single provider. injectMembers fetches
 * one BLEndpointDataManager and stores it in the activity's public field through the static
 * setter. The activity's PayDeviceManager is not touched here, since the activity builds that
 * itself.
 */
package cn.com.broadlink.unify.app.device.activity;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns the injected fields of a DevicePayTipsActivity.
 */
public final class DevicePayTipsActivity_MembersInjector implements MembersInjector<DevicePayTipsActivity> {
  public final Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider;

  public DevicePayTipsActivity_MembersInjector(Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider) {
    this.mBLEndpointDataManagerProvider = mBLEndpointDataManagerProvider;
  }

  public static MembersInjector<DevicePayTipsActivity> create(Provider<BLEndpointDataManager> mBLEndpointDataManagerProvider) {
    return new DevicePayTipsActivity_MembersInjector(mBLEndpointDataManagerProvider);
  }

  @Override
  public void injectMembers(DevicePayTipsActivity instance) {
    injectMBLEndpointDataManager(instance, mBLEndpointDataManagerProvider.get());
  }

  /**
   * Assigns the field directly, so it can also be called with a value not taken from the provider.
   */
  public static void injectMBLEndpointDataManager(DevicePayTipsActivity instance, BLEndpointDataManager mBLEndpointDataManager) {
    instance.mBLEndpointDataManager = mBLEndpointDataManager;
  }
}
