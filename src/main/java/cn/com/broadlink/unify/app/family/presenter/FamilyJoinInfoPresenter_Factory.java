package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import j.a.a;

/**
 * Produces FamilyJoinInfoPresenter from the held sources for the account service and the family
 * data manager.
 */
public final class FamilyJoinInfoPresenter_Factory implements a {
  public final a<BLAccountService> serviceProvider;

  public final a<BLFamilyDataManager> familyDataManagerProvider;

  public FamilyJoinInfoPresenter_Factory(
      a<BLAccountService> serviceProvider,
      a<BLFamilyDataManager> familyDataManagerProvider) {
    this.serviceProvider = serviceProvider;
    this.familyDataManagerProvider = familyDataManagerProvider;
  }

  @Override
  public FamilyJoinInfoPresenter get() {
    // Each get() builds a new presenter and fetches both dependencies at that moment. The argument
    // order must match the constructor: account service first, then family data manager.
    return provideInstance(serviceProvider, familyDataManagerProvider);
  }

  public static FamilyJoinInfoPresenter_Factory create(
      a<BLAccountService> serviceProvider,
      a<BLFamilyDataManager> familyDataManagerProvider) {
    return new FamilyJoinInfoPresenter_Factory(serviceProvider, familyDataManagerProvider);
  }

  public static FamilyJoinInfoPresenter provideInstance(
      a<BLAccountService> serviceProvider,
      a<BLFamilyDataManager> familyDataManagerProvider) {
    return new FamilyJoinInfoPresenter(serviceProvider.get(), familyDataManagerProvider.get());
  }

  /**
   * Direct construction for callers that already hold both dependencies.
   */
  public static FamilyJoinInfoPresenter newFamilyJoinInfoPresenter(BLAccountService service, BLFamilyDataManager familyDataManager) {
    return new FamilyJoinInfoPresenter(service, familyDataManager);
  }
}
