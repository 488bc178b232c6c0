/*
 * Supplies HomeEndpointListPresenter through javax.inject.Provider; get() builds a new presenter
 * on each call, using whatever the data manager provider returns at that moment.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class HomeEndpointListPresenter_Factory implements Provider<HomeEndpointListPresenter> {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public HomeEndpointListPresenter_Factory(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  @Override
  public HomeEndpointListPresenter get() {
    return provideInstance(endpointDataManagerProvider);
  }

  /**
   * Wraps a provider in a factory without resolving it.
   */
  public static HomeEndpointListPresenter_Factory create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new HomeEndpointListPresenter_Factory(endpointDataManagerProvider);
  }

  /**
   * Resolves the provider once per call and constructs a new presenter with that manager.
   */
  public static HomeEndpointListPresenter provideInstance(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new HomeEndpointListPresenter(endpointDataManagerProvider.get());
  }

  /**
   * Skips the provider and uses a manager the caller already holds.
   */
  public static HomeEndpointListPresenter newHomeEndpointListPresenter(
      BLEndpointDataManager endpointDataManager) {
    return new HomeEndpointListPresenter(endpointDataManager);
  }
}
