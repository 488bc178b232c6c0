/*
 * Supplies BroadlinkAccountLoginPresenter through the javax.inject Provider interface. get() pulls
 * a family data manager and an account service from the two providers and builds a new presenter
 * on every call. The static helpers build either a factory from providers or a presenter from
 * dependencies that are already in hand.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import javax.inject.Provider;

public final class BroadlinkAccountLoginPresenter_Factory implements Provider<BroadlinkAccountLoginPresenter> {
  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public final Provider<BLAccountService> blAccountServiceProvider;

  public BroadlinkAccountLoginPresenter_Factory(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLAccountService> blAccountServiceProvider) {
    this.familyDataManagerProvider = familyDataManagerProvider;
    this.blAccountServiceProvider = blAccountServiceProvider;
  }

  @Override
  public BroadlinkAccountLoginPresenter get() {
    // Delegates to provideInstance, so every get() returns a distinct presenter; whether the
    // dependencies are shared depends on the providers.
    return provideInstance(familyDataManagerProvider, blAccountServiceProvider);
  }

  public static BroadlinkAccountLoginPresenter_Factory create(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLAccountService> blAccountServiceProvider) {
    return new BroadlinkAccountLoginPresenter_Factory(familyDataManagerProvider, blAccountServiceProvider);
  }

  public static BroadlinkAccountLoginPresenter provideInstance(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLAccountService> blAccountServiceProvider) {
    return new BroadlinkAccountLoginPresenter(familyDataManagerProvider.get(), blAccountServiceProvider.get());
  }

  /**
   * Builds a presenter directly from ready dependencies, with no providers involved.
   */
  public static BroadlinkAccountLoginPresenter newBroadlinkAccountLoginPresenter(
      BLFamilyDataManager bLFamilyDataManager, BLAccountService accountService) {
    return new BroadlinkAccountLoginPresenter(bLFamilyDataManager, accountService);
  }
}
