/*
 * Builds FamilyJoinInfoPresenter objects for dependency injection from Providers of the account
 * service and the family data manager. Each get() resolves both providers anew and passes the
 * results to the constructor. newFamilyJoinInfoPresenter accepts instances that are already
 * resolved.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import javax.inject.Provider;

public final class FamilyJoinInfoPresenter_Factory implements Provider {
  public final Provider<BLAccountService> serviceProvider;

  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public FamilyJoinInfoPresenter_Factory(
      Provider<BLAccountService> serviceProvider,
      Provider<BLFamilyDataManager> familyDataManagerProvider) {
    this.serviceProvider = serviceProvider;
    this.familyDataManagerProvider = familyDataManagerProvider;
  }

  @Override
  public FamilyJoinInfoPresenter get() {
    return provideInstance(serviceProvider, familyDataManagerProvider);
  }

  public static FamilyJoinInfoPresenter_Factory create(
      Provider<BLAccountService> serviceProvider,
      Provider<BLFamilyDataManager> familyDataManagerProvider) {
    // Each create call returns a new factory holding the two providers.
    return new FamilyJoinInfoPresenter_Factory(serviceProvider, familyDataManagerProvider);
  }

  public static FamilyJoinInfoPresenter provideInstance(
      Provider<BLAccountService> serviceProvider,
      Provider<BLFamilyDataManager> familyDataManagerProvider) {
    // The account service comes first, matching the order of the presenter constructor's
    // parameters.
    return new FamilyJoinInfoPresenter(serviceProvider.get(), familyDataManagerProvider.get());
  }

  public static FamilyJoinInfoPresenter newFamilyJoinInfoPresenter(BLAccountService service, BLFamilyDataManager familyDataManager) {
    return new FamilyJoinInfoPresenter(service, familyDataManager);
  }
}
