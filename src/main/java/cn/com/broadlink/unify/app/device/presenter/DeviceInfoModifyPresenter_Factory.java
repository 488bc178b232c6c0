/*
 * Supplies DeviceInfoModifyPresenter instances from two injected providers. get() and
 * provideInstance resolve both providers at call time and pass the results to the constructor.
 * newDeviceInfoModifyPresenter takes dependencies that are already resolved.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.app.device.common.BLEndpointNameFactory;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class DeviceInfoModifyPresenter_Factory implements Provider<DeviceInfoModifyPresenter> {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public final Provider<BLEndpointNameFactory> endpointNameFactoryProvider;

  public DeviceInfoModifyPresenter_Factory(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLEndpointNameFactory> endpointNameFactoryProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
    this.endpointNameFactoryProvider = endpointNameFactoryProvider;
  }

  @Override
  public DeviceInfoModifyPresenter get() {
    // Delegates to the static provideInstance, so injected and static creation follow one path.
    return provideInstance(endpointDataManagerProvider, endpointNameFactoryProvider);
  }

  public static DeviceInfoModifyPresenter_Factory create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLEndpointNameFactory> endpointNameFactoryProvider) {
    return new DeviceInfoModifyPresenter_Factory(endpointDataManagerProvider, endpointNameFactoryProvider);
  }

  public static DeviceInfoModifyPresenter newDeviceInfoModifyPresenter(
      BLEndpointDataManager endpointDataManager, BLEndpointNameFactory endpointNameFactory) {
    // Bypasses the providers, so the caller owns the choice of both instances.
    return new DeviceInfoModifyPresenter(endpointDataManager, endpointNameFactory);
  }

  public static DeviceInfoModifyPresenter provideInstance(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLEndpointNameFactory> endpointNameFactoryProvider) {
    // The data manager is resolved before the name factory, matching the constructor's argument
    // order. Each call asks the providers again, so the presenter gets whatever they return at
    // that moment.
    return new DeviceInfoModifyPresenter(endpointDataManagerProvider.get(), endpointNameFactoryProvider.get());
  }
}
