/*
 * Supplies FindDeviceAddProductPresenter through javax.inject Provider, pulling a
 * BLEndpointDataManager from the held provider each time get runs. create wraps a provider in a
 * new factory, and newFindDeviceAddProductPresenter accepts a ready manager instead.
 */
package cn.com.broadlink.unify.app.product.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class FindDeviceAddProductPresenter_Factory implements Provider<FindDeviceAddProductPresenter> {
  public final Provider<BLEndpointDataManager> managerProvider;

  public FindDeviceAddProductPresenter_Factory(Provider<BLEndpointDataManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public FindDeviceAddProductPresenter get() {
    return provideInstance(managerProvider);
  }

  public static FindDeviceAddProductPresenter_Factory create(
      Provider<BLEndpointDataManager> managerProvider) {
    return new FindDeviceAddProductPresenter_Factory(managerProvider);
  }

  public static FindDeviceAddProductPresenter provideInstance(
      Provider<BLEndpointDataManager> managerProvider) {
    // The manager is fetched once per presenter, so sharing between presenters depends on the
    // provider's own scope.
    return new FindDeviceAddProductPresenter(managerProvider.get());
  }

  public static FindDeviceAddProductPresenter newFindDeviceAddProductPresenter(
      BLEndpointDataManager manager) {
    return new FindDeviceAddProductPresenter(manager);
  }
}
