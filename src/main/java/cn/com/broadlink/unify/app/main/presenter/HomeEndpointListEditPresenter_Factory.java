package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import j.a.a;

public final class HomeEndpointListEditPresenter_Factory implements a<HomeEndpointListEditPresenter> {
  public final a<BLEndpointDataManager> endpointDataManagerProvider;

  public HomeEndpointListEditPresenter_Factory(
      a<BLEndpointDataManager> endpointDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  /**
   * Every call constructs a new presenter. Nothing is cached here.
   */
  @Override
  public HomeEndpointListEditPresenter get() {
    return provideInstance(endpointDataManagerProvider);
  }

  public static HomeEndpointListEditPresenter_Factory create(
      a<BLEndpointDataManager> endpointDataManagerProvider) {
    return new HomeEndpointListEditPresenter_Factory(endpointDataManagerProvider);
  }

  public static HomeEndpointListEditPresenter provideInstance(
      a<BLEndpointDataManager> endpointDataManagerProvider) {
    return new HomeEndpointListEditPresenter(endpointDataManagerProvider.get());
  }

  /**
   * Builds a presenter directly from an existing manager, without going through the provider.
   */
  public static HomeEndpointListEditPresenter newHomeEndpointListEditPresenter(
      BLEndpointDataManager endpointDataManager) {
    return new HomeEndpointListEditPresenter(endpointDataManager);
  }
}
