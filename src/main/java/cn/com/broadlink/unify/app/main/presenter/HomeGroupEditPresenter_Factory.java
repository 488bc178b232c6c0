/*
 * Supplies HomeGroupEditPresenter through javax.inject.Provider; each get() constructs a new
 * presenter from the data manager the provider returns at that moment.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class HomeGroupEditPresenter_Factory implements Provider<HomeGroupEditPresenter> {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public HomeGroupEditPresenter_Factory(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  @Override
  public HomeGroupEditPresenter get() {
    return provideInstance(endpointDataManagerProvider);
  }

  /**
   * Stores the provider without resolving it, so each get() resolves it afresh.
   */
  public static HomeGroupEditPresenter_Factory create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new HomeGroupEditPresenter_Factory(endpointDataManagerProvider);
  }

  /**
   * Calls the provider once per invocation and passes the result to the constructor.
   */
  public static HomeGroupEditPresenter provideInstance(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new HomeGroupEditPresenter(endpointDataManagerProvider.get());
  }

  /**
   * Builds a presenter directly from a manager the caller already has.
   */
  public static HomeGroupEditPresenter newHomeGroupEditPresenter(
      BLEndpointDataManager endpointDataManager) {
    return new HomeGroupEditPresenter(endpointDataManager);
  }
}
