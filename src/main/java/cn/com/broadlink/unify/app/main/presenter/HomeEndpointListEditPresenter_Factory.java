/*
 * Supplies HomeEndpointListEditPresenter instances by resolving a BLEndpointDataManager from the
 * given provider. get() creates a new presenter on every call, and the static helpers let callers
 * build one from a provider or directly from a data manager.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class HomeEndpointListEditPresenter_Factory implements Provider<HomeEndpointListEditPresenter> {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public HomeEndpointListEditPresenter_Factory(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  @Override
  public HomeEndpointListEditPresenter get() {
    // The data manager is fetched from the provider on each call, so its scope decides whether
    // presenters share one.
    return provideInstance(endpointDataManagerProvider);
  }

  public static HomeEndpointListEditPresenter_Factory create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new HomeEndpointListEditPresenter_Factory(endpointDataManagerProvider);
  }

  public static HomeEndpointListEditPresenter provideInstance(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new HomeEndpointListEditPresenter(endpointDataManagerProvider.get());
  }

  /**
   * Builds a presenter directly from an already resolved data manager, without going through a
   * provider.
   */
  public static HomeEndpointListEditPresenter newHomeEndpointListEditPresenter(
      BLEndpointDataManager endpointDataManager) {
    return new HomeEndpointListEditPresenter(endpointDataManager);
  }
}
