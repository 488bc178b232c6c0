/*
 * Supplies SubDeviceListPresenter instances through the javax.inject Provider interface, pulling
 * BLEndpointDataManager from a held provider. get() delegates to provideInstance and so builds a
 * new presenter each time. newSubDeviceListPresenter constructs a presenter from a manager that is
 * already resolved.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class SubDeviceListPresenter_Factory implements Provider<SubDeviceListPresenter> {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public SubDeviceListPresenter_Factory(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  @Override
  public SubDeviceListPresenter get() {
    return provideInstance(endpointDataManagerProvider);
  }

  public static SubDeviceListPresenter_Factory create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new SubDeviceListPresenter_Factory(endpointDataManagerProvider);
  }

  public static SubDeviceListPresenter provideInstance(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    // No instance is cached here; the provider is asked for the manager on every call.
    return new SubDeviceListPresenter(endpointDataManagerProvider.get());
  }

  public static SubDeviceListPresenter newSubDeviceListPresenter(
      BLEndpointDataManager bLEndpointDataManager) {
    return new SubDeviceListPresenter(bLEndpointDataManager);
  }
}
