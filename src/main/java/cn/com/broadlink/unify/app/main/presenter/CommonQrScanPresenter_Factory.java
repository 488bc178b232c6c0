/*
 * Dependency-injection provider for CommonQrScanPresenter that holds providers for the family and
 * endpoint data managers. get and provideInstance resolve both providers and construct a new
 * presenter on every call, so presenters are not shared. newCommonQrScanPresenter builds one
 * directly from managers that are already resolved, and create wraps two providers in a new
 * factory.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import javax.inject.Provider;

public final class CommonQrScanPresenter_Factory implements Provider<CommonQrScanPresenter> {
  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public CommonQrScanPresenter_Factory(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.familyDataManagerProvider = familyDataManagerProvider;
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  @Override
  public CommonQrScanPresenter get() {
    return provideInstance(familyDataManagerProvider, endpointDataManagerProvider);
  }

  public static CommonQrScanPresenter_Factory create(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new CommonQrScanPresenter_Factory(familyDataManagerProvider, endpointDataManagerProvider);
  }

  public static CommonQrScanPresenter newCommonQrScanPresenter(BLFamilyDataManager blFamilyDataManager, BLEndpointDataManager blEndpointDataManager) {
    return new CommonQrScanPresenter(blFamilyDataManager, blEndpointDataManager);
  }

  public static CommonQrScanPresenter provideInstance(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    // The providers are resolved in constructor-argument order, family manager first and endpoint
    // manager second, on each call.
    return new CommonQrScanPresenter(familyDataManagerProvider.get(), endpointDataManagerProvider.get());
  }
}
