/*
 * Dependency-injection provider for DataDownloadPresenter that holds providers for the family and
 * endpoint data managers. get and provideInstance resolve both providers and build a new presenter
 * on every call, each with its own BackupExportTask. newDataDownloadPresenter builds one from
 * managers that are already resolved, and create wraps two providers in a new factory.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import javax.inject.Provider;

public final class DataDownloadPresenter_Factory implements Provider<DataDownloadPresenter> {
  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public DataDownloadPresenter_Factory(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.familyDataManagerProvider = familyDataManagerProvider;
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  @Override
  public DataDownloadPresenter get() {
    return provideInstance(familyDataManagerProvider, endpointDataManagerProvider);
  }

  public static DataDownloadPresenter_Factory create(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new DataDownloadPresenter_Factory(familyDataManagerProvider, endpointDataManagerProvider);
  }

  public static DataDownloadPresenter newDataDownloadPresenter(BLFamilyDataManager blFamilyDataManager, BLEndpointDataManager endpointDataManager) {
    return new DataDownloadPresenter(blFamilyDataManager, endpointDataManager);
  }

  public static DataDownloadPresenter provideInstance(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    // The providers are resolved in constructor-argument order, family manager first and endpoint
    // manager second, on each call.
    return new DataDownloadPresenter(familyDataManagerProvider.get(), endpointDataManagerProvider.get());
  }
}
