/*
 * Builds AccountLoginPresenter instances as a javax.inject Provider from two held providers, one
 * for BLFamilyDataManager and one for BLAccountService. get delegates to provideInstance, which
 * resolves both dependencies at build time; create makes a factory from the providers, and
 * newAccountLoginPresenter builds straight from ready dependencies.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import javax.inject.Provider;

public final class AccountLoginPresenter_Factory implements Provider<AccountLoginPresenter> {
  /**
   * Resolved again for every presenter, so the provider decides whether instances are shared.
   */
  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public final Provider<BLAccountService> iAccountServiceProvider;

  public AccountLoginPresenter_Factory(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLAccountService> iAccountServiceProvider) {
    this.familyDataManagerProvider = familyDataManagerProvider;
    this.iAccountServiceProvider = iAccountServiceProvider;
  }

  @Override
  public AccountLoginPresenter get() {
    return provideInstance(familyDataManagerProvider, iAccountServiceProvider);
  }

  public static AccountLoginPresenter_Factory create(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLAccountService> iAccountServiceProvider) {
    return new AccountLoginPresenter_Factory(familyDataManagerProvider, iAccountServiceProvider);
  }

  public static AccountLoginPresenter provideInstance(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLAccountService> iAccountServiceProvider) {
    // Argument order matches the presenter constructor: family data manager first, account service
    // second; each get yields a new presenter.
    return new AccountLoginPresenter(familyDataManagerProvider.get(), iAccountServiceProvider.get());
  }

  public static AccountLoginPresenter newAccountLoginPresenter(
      BLFamilyDataManager familyDataManager, BLAccountService iAccountService) {
    return new AccountLoginPresenter(familyDataManager,iAccountService);
  }
}
