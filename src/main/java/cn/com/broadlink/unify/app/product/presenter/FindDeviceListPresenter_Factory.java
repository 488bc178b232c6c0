/*
 * Supplies FindDeviceListPresenter instances from two javax.inject providers. get() goes through
 * provideInstance, which asks the endpoint provider and then the family provider for a value and
 * builds a new presenter on every call. create wraps the providers in a new factory, and
 * newFindDeviceListPresenter takes ready instances.
 */
package cn.com.broadlink.unify.app.product.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import javax.inject.Provider;

public final class FindDeviceListPresenter_Factory implements Provider<FindDeviceListPresenter> {
  public final Provider<BLEndpointDataManager> managerProvider;

  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public FindDeviceListPresenter_Factory(
      Provider<BLEndpointDataManager> managerProvider,
      Provider<BLFamilyDataManager> familyDataManagerProvider) {
    this.managerProvider = managerProvider;
    this.familyDataManagerProvider = familyDataManagerProvider;
  }

  @Override
  public FindDeviceListPresenter get() {
    return provideInstance(managerProvider, familyDataManagerProvider);
  }

  public static FindDeviceListPresenter provideInstance(
      Provider<BLEndpointDataManager> managerProvider,
      Provider<BLFamilyDataManager> familyDataManagerProvider) {
    // Provider order matches the constructor: the endpoint manager first, then the family manager.
    return new FindDeviceListPresenter(managerProvider.get(), familyDataManagerProvider.get());
  }

  public static FindDeviceListPresenter_Factory create(
      Provider<BLEndpointDataManager> managerProvider,
      Provider<BLFamilyDataManager> familyDataManagerProvider) {
    return new FindDeviceListPresenter_Factory(managerProvider, familyDataManagerProvider);
  }

  public static FindDeviceListPresenter newFindDeviceListPresenter(
      BLEndpointDataManager endpointDataManager, BLFamilyDataManager familyDataManager) {
    return new FindDeviceListPresenter(endpointDataManager, familyDataManager);
  }
}
