/*
 * Supplies HomepageShareDevPresenter instances for javax.inject from a provider of the endpoint
 * data manager. Each get resolves the provider and constructs a new presenter; create only stores
 * the provider, and newHomepageShareDevPresenter takes a manager that is already resolved.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class HomepageShareDevPresenter_Factory implements Provider<HomepageShareDevPresenter> {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public HomepageShareDevPresenter_Factory(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  @Override
  public HomepageShareDevPresenter get() {
    return provideInstance(endpointDataManagerProvider);
  }

  /**
   * The provider is asked for a manager on every call, so its own scoping decides whether
   * presenters share one manager.
   */
  public static HomepageShareDevPresenter provideInstance(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new HomepageShareDevPresenter(endpointDataManagerProvider.get());
  }

  public static HomepageShareDevPresenter_Factory create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new HomepageShareDevPresenter_Factory(endpointDataManagerProvider);
  }

  public static HomepageShareDevPresenter newHomepageShareDevPresenter(
      BLEndpointDataManager endpointDataManager) {
    return new HomepageShareDevPresenter(endpointDataManager);
  }
}
