/*
 * Builds AccountLogoutPresenter instances as a javax.inject Provider, holding providers for the
 * account service, family data manager and endpoint data manager. get delegates to
 * provideInstance, which resolves all three at build time and passes them in the presenter's
 * constructor order. create wraps the three providers in a factory, and newAccountLogoutPresenter
 * skips providers and builds from ready objects.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import javax.inject.Provider;

public final class AccountLogoutPresenter_Factory implements Provider<AccountLogoutPresenter> {
  public final Provider<BLAccountService> iAccountServiceProvider;

  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  /**
   * Parameters keep the constructor order of account service, family data manager, endpoint data
   * manager; swapping the two data-manager providers would not compile because their Provider
   * types differ.
   */
  public AccountLogoutPresenter_Factory(Provider<BLAccountService> iAccountServiceProvider,
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.iAccountServiceProvider = iAccountServiceProvider;
    this.familyDataManagerProvider = familyDataManagerProvider;
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  @Override
  public AccountLogoutPresenter get() {
    return provideInstance(iAccountServiceProvider, familyDataManagerProvider, endpointDataManagerProvider);
  }

  public static AccountLogoutPresenter_Factory create(
      Provider<BLAccountService> iAccountServiceProvider,
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new AccountLogoutPresenter_Factory(iAccountServiceProvider, familyDataManagerProvider, endpointDataManagerProvider);
  }

  public static AccountLogoutPresenter provideInstance(
      Provider<BLAccountService> iAccountServiceProvider,
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    // Each call returns a new presenter; whether dependencies are shared depends on what the
    // providers return.
    return new AccountLogoutPresenter(iAccountServiceProvider.get(), familyDataManagerProvider.get(), endpointDataManagerProvider.get());
  }

  public static AccountLogoutPresenter newAccountLogoutPresenter(BLAccountService iAccountService,
      BLFamilyDataManager familyDataManger, BLEndpointDataManager endpointDataManager) {
    return new AccountLogoutPresenter(iAccountService, familyDataManger, endpointDataManager);
  }
}
