package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;

import j.a.a;

/**
 * Produces FamilyCreatePresenter from the two held sources for the family data and weather
 * managers.
 */
public final class FamilyCreatePresenter_Factory implements a {
  public final a<BLFamilyDataManager> familyDataManagerProvider;

  public final a<BLWeatherManager> weatherManagerProvider;

  public FamilyCreatePresenter_Factory(
      a<BLFamilyDataManager> familyDataManagerProvider,
      a<BLWeatherManager> weatherManagerProvider) {
    this.familyDataManagerProvider = familyDataManagerProvider;
    this.weatherManagerProvider = weatherManagerProvider;
  }

  @Override
  public FamilyCreatePresenter get() {
    // Each call builds a fresh presenter and fetches both managers at that moment, rather than
    // keeping one from an earlier call.
    return provideInstance(familyDataManagerProvider, weatherManagerProvider);
  }

  public static FamilyCreatePresenter_Factory create(
      a<BLFamilyDataManager> familyDataManagerProvider,
      a<BLWeatherManager> weatherManagerProvider) {
    return new FamilyCreatePresenter_Factory(familyDataManagerProvider, weatherManagerProvider);
  }

  public static FamilyCreatePresenter provideInstance(
      a<BLFamilyDataManager> familyDataManagerProvider,
      a<BLWeatherManager> weatherManagerProvider) {
    return new FamilyCreatePresenter(familyDataManagerProvider.get(), weatherManagerProvider.get());
  }

  /**
   * Direct construction for callers that already hold both managers.
   */
  public static FamilyCreatePresenter newFamilyCreatePresenter(BLFamilyDataManager familyDataManager, BLWeatherManager weatherManager) {
    return new FamilyCreatePresenter(familyDataManager, weatherManager);
  }
}
