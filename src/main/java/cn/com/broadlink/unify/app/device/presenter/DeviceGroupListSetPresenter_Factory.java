/*
 * Supplies DeviceGroupListSetPresenter instances as a javax.inject Provider around one endpoint
 * manager provider. Each get resolves the manager and builds a new presenter. create wraps a
 * provider, and newDeviceGroupListSetPresenter builds from a manager already resolved.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class DeviceGroupListSetPresenter_Factory implements Provider<DeviceGroupListSetPresenter> {
  public final Provider<BLEndpointDataManager> dataManagerProvider;

  public DeviceGroupListSetPresenter_Factory(Provider<BLEndpointDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public DeviceGroupListSetPresenter get() {
    // Delegates to provideInstance, so the instance path and the static path construct the
    // presenter identically.
    return provideInstance(dataManagerProvider);
  }

  public static DeviceGroupListSetPresenter_Factory create(
      Provider<BLEndpointDataManager> dataManagerProvider) {
    return new DeviceGroupListSetPresenter_Factory(dataManagerProvider);
  }

  public static DeviceGroupListSetPresenter provideInstance(
      Provider<BLEndpointDataManager> dataManagerProvider) {
    // The manager provider is resolved again on every call rather than cached in the factory.
    return new DeviceGroupListSetPresenter(dataManagerProvider.get());
  }

  public static DeviceGroupListSetPresenter newDeviceGroupListSetPresenter(
      BLEndpointDataManager dataManager) {
    // Bypasses the provider and uses the manager exactly as the caller passes it.
    return new DeviceGroupListSetPresenter(dataManager);
  }
}
