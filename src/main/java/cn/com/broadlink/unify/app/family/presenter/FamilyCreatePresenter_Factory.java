/*
 * Builds FamilyCreatePresenter objects for dependency injection from Providers of the family data
 * manager and the weather manager. get() resolves both providers at call time and passes the
 * results to the constructor, so each call yields a new presenter with whatever instances the
 * providers return. newFamilyCreatePresenter skips the providers and takes instances that are
 * already resolved.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;

import javax.inject.Provider;

public final class FamilyCreatePresenter_Factory implements Provider {
  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public final Provider<BLWeatherManager> weatherManagerProvider;

  public FamilyCreatePresenter_Factory(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLWeatherManager> weatherManagerProvider) {
    this.familyDataManagerProvider = familyDataManagerProvider;
    this.weatherManagerProvider = weatherManagerProvider;
  }

  @Override
  public FamilyCreatePresenter get() {
    return provideInstance(familyDataManagerProvider, weatherManagerProvider);
  }

  public static FamilyCreatePresenter_Factory create(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLWeatherManager> weatherManagerProvider) {
    // Each create call returns a new factory rather than a cached one.
    return new FamilyCreatePresenter_Factory(familyDataManagerProvider, weatherManagerProvider);
  }

  public static FamilyCreatePresenter provideInstance(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLWeatherManager> weatherManagerProvider) {
    // The arguments follow the constructor's order: family data manager first, then weather
    // manager.
    return new FamilyCreatePresenter(familyDataManagerProvider.get(), weatherManagerProvider.get());
  }

  public static FamilyCreatePresenter newFamilyCreatePresenter(BLFamilyDataManager familyDataManager, BLWeatherManager weatherManager) {
    return new FamilyCreatePresenter(familyDataManager, weatherManager);
  }
}
