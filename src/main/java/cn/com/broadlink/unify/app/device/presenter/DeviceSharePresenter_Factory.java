/*
 * Supplies DeviceSharePresenter instances through the javax.inject Provider interface, with
 * BLEndpointDataManager taken from a held provider. get() delegates to provideInstance, so each
 * call makes a new presenter. newDeviceSharePresenter is the entry point for a manager resolved
 * elsewhere.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class DeviceSharePresenter_Factory implements Provider<DeviceSharePresenter> {
  public final Provider<BLEndpointDataManager> blEndpointDataManagerProvider;

  public DeviceSharePresenter_Factory(
      Provider<BLEndpointDataManager> blEndpointDataManagerProvider) {
    this.blEndpointDataManagerProvider = blEndpointDataManagerProvider;
  }

  @Override
  public DeviceSharePresenter get() {
    return provideInstance(blEndpointDataManagerProvider);
  }

  public static DeviceSharePresenter_Factory create(
      Provider<BLEndpointDataManager> blEndpointDataManagerProvider) {
    return new DeviceSharePresenter_Factory(blEndpointDataManagerProvider);
  }

  public static DeviceSharePresenter provideInstance(
      Provider<BLEndpointDataManager> blEndpointDataManagerProvider) {
    // Each presenter asks the provider for its manager at construction time.
    return new DeviceSharePresenter(blEndpointDataManagerProvider.get());
  }

  public static DeviceSharePresenter newDeviceSharePresenter(
      BLEndpointDataManager bLEndpointDataManager) {
    return new DeviceSharePresenter(bLEndpointDataManager);
  }
}
