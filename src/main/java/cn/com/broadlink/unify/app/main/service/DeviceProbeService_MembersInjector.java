package cn.com.broadlink.unify.app.main.service;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the field directly, so mEndpointDataManager must stay non-private and visible from this
 * package.
 */
public final class DeviceProbeService_MembersInjector implements MembersInjector<DeviceProbeService> {
  private final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public DeviceProbeService_MembersInjector(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
  }

  public static MembersInjector<DeviceProbeService> create(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider) {
    return new DeviceProbeService_MembersInjector(mEndpointDataManagerProvider);
  }

  @Override
  public void injectMembers(DeviceProbeService instance) {
    // Asks the provider for a value on every injection. Whether that is a new instance depends on
    // how the provider is bound.
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
  }

  public static void injectMEndpointDataManager(DeviceProbeService instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }
}
