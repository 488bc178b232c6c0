package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import javax.inject.Provider;

/**
 * Provider that creates a new AccountInfoPresenter on each get(), resolving the account service
 * from its provider at that moment.
 */
public final class AccountInfoPresenter_Factory implements Provider<AccountInfoPresenter> {
  public final Provider<BLAccountService> iAccountServiceProvider;

  public AccountInfoPresenter_Factory(Provider<BLAccountService> iAccountServiceProvider) {
    this.iAccountServiceProvider = iAccountServiceProvider;
  }

  @Override
  public AccountInfoPresenter get() {
    return provideInstance(iAccountServiceProvider);
  }

  public static AccountInfoPresenter_Factory create(
      Provider<BLAccountService> iAccountServiceProvider) {
    return new AccountInfoPresenter_Factory(iAccountServiceProvider);
  }

  public static AccountInfoPresenter provideInstance(
      Provider<BLAccountService> iAccountServiceProvider) {
    return new AccountInfoPresenter(iAccountServiceProvider.get());
  }

  /**
   * Builds the presenter directly from an already resolved service, bypassing the provider.
   */
  public static AccountInfoPresenter newAccountInfoPresenter(BLAccountService accountService) {
    return new AccountInfoPresenter(accountService);
  }
}
