/*
 * Supplies DeviceQrSharePresenter instances through the javax.inject Provider interface, taking
 * BLEndpointDataManager from a held provider. Each get() call goes through provideInstance and
 * constructs a new presenter. newDeviceQrSharePresenter skips the provider for callers that
 * already hold a manager.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class DeviceQrSharePresenter_Factory implements Provider<DeviceQrSharePresenter> {
  public final Provider<BLEndpointDataManager> blEndpointDataManagerProvider;

  public DeviceQrSharePresenter_Factory(
      Provider<BLEndpointDataManager> blEndpointDataManagerProvider) {
    this.blEndpointDataManagerProvider = blEndpointDataManagerProvider;
  }

  @Override
  public DeviceQrSharePresenter get() {
    return provideInstance(blEndpointDataManagerProvider);
  }

  public static DeviceQrSharePresenter_Factory create(
      Provider<BLEndpointDataManager> blEndpointDataManagerProvider) {
    return new DeviceQrSharePresenter_Factory(blEndpointDataManagerProvider);
  }

  public static DeviceQrSharePresenter provideInstance(
      Provider<BLEndpointDataManager> blEndpointDataManagerProvider) {
    // The manager is fetched from the provider at this point, once for each presenter created.
    return new DeviceQrSharePresenter(blEndpointDataManagerProvider.get());
  }

  public static DeviceQrSharePresenter newDeviceQrSharePresenter(
      BLEndpointDataManager bLEndpointDataManager) {
    return new DeviceQrSharePresenter(bLEndpointDataManager);
  }
}
