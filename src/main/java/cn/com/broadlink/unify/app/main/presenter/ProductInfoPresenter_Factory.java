/*
 * Builds ProductInfoPresenter instances behind a javax.inject Provider. get asks the wrapped
 * provider for a BLEndpointDataManager on every call and returns a new presenter each time.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class ProductInfoPresenter_Factory implements Provider {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public ProductInfoPresenter_Factory(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  @Override
  public ProductInfoPresenter get() {
    return provideInstance(endpointDataManagerProvider);
  }

  public static ProductInfoPresenter provideInstance(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new ProductInfoPresenter(endpointDataManagerProvider.get());
  }

  public static ProductInfoPresenter_Factory create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new ProductInfoPresenter_Factory(endpointDataManagerProvider);
  }

  /**
   * Builds a presenter straight from a manager that is already at hand, without going through any
   * provider.
   */
  public static ProductInfoPresenter newProductInfoPresenter(
      BLEndpointDataManager blEndpointDataManager) {
    return new ProductInfoPresenter(blEndpointDataManager);
  }
}
