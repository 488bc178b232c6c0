/*
 * Supplies BLEndpointNameFactory objects through javax.inject. Each call to get() resolves the
 * endpoint data manager provider at that moment and builds a new factory object, and nothing here
 * caches the result.
 */
package cn.com.broadlink.unify.app.device.common;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class BLEndpointNameFactory_Factory implements Provider<BLEndpointNameFactory> {
  /**
   * The provider is held instead of a resolved manager, so the lookup waits until get() runs.
   */
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public BLEndpointNameFactory_Factory(Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  @Override
  public BLEndpointNameFactory get() {
    return provideInstance(endpointDataManagerProvider);
  }

  public static BLEndpointNameFactory_Factory create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new BLEndpointNameFactory_Factory(endpointDataManagerProvider);
  }

  public static BLEndpointNameFactory provideInstance(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new BLEndpointNameFactory(endpointDataManagerProvider.get());
  }

  /**
   * Skips the provider and wraps a manager that the caller already holds.
   */
  public static BLEndpointNameFactory newBLEndpointNameFactory(
      BLEndpointDataManager endpointDataManager) {
    return new BLEndpointNameFactory(endpointDataManager);
  }
}
