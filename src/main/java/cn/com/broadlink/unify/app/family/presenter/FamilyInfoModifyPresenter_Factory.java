/*
 * Builds FamilyInfoModifyPresenter objects for dependency injection from Providers of the family
 * data manager and the weather manager. get() calls provideInstance, which resolves both providers
 * on every call, so each presenter gets whatever the providers return at that moment.
 * newFamilyInfoModifyPresenter takes instances that are already resolved.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;

import javax.inject.Provider;

public final class FamilyInfoModifyPresenter_Factory implements Provider {
  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public final Provider<BLWeatherManager> weatherManagerProvider;

  public FamilyInfoModifyPresenter_Factory(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLWeatherManager> weatherManagerProvider) {
    this.familyDataManagerProvider = familyDataManagerProvider;
    this.weatherManagerProvider = weatherManagerProvider;
  }

  @Override
  public FamilyInfoModifyPresenter get() {
    return provideInstance(familyDataManagerProvider, weatherManagerProvider);
  }

  public static FamilyInfoModifyPresenter_Factory create(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLWeatherManager> weatherManagerProvider) {
    // A new factory is built on each create call rather than reusing one.
    return new FamilyInfoModifyPresenter_Factory(familyDataManagerProvider, weatherManagerProvider);
  }

  public static FamilyInfoModifyPresenter provideInstance(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLWeatherManager> weatherManagerProvider) {
    // The argument order must match the presenter constructor: family data manager, then weather
    // manager.
    return new FamilyInfoModifyPresenter(familyDataManagerProvider.get(), weatherManagerProvider.get());
  }

  public static FamilyInfoModifyPresenter newFamilyInfoModifyPresenter(BLFamilyDataManager familyDataManager, BLWeatherManager weatherManager) {
    return new FamilyInfoModifyPresenter(familyDataManager, weatherManager);
  }
}
