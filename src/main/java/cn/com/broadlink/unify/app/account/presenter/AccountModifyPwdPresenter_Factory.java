/*
 * Supplies AccountModifyPwdPresenter instances as a javax.inject Provider backed by a
 * BLAccountService provider; get and provideInstance build a new presenter each time, create wraps
 * a provider in a factory, and newAccountModifyPwdPresenter takes an already resolved service.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import javax.inject.Provider;

public final class AccountModifyPwdPresenter_Factory implements Provider<AccountModifyPwdPresenter> {
  public final Provider<BLAccountService> iAccountServiceProvider;

  public AccountModifyPwdPresenter_Factory(Provider<BLAccountService> iAccountServiceProvider) {
    this.iAccountServiceProvider = iAccountServiceProvider;
  }

  @Override
  public AccountModifyPwdPresenter get() {
    return provideInstance(iAccountServiceProvider);
  }

  public static AccountModifyPwdPresenter_Factory create(
      Provider<BLAccountService> iAccountServiceProvider) {
    return new AccountModifyPwdPresenter_Factory(iAccountServiceProvider);
  }

  public static AccountModifyPwdPresenter provideInstance(
      Provider<BLAccountService> iAccountServiceProvider) {
    // No caching: the provider is asked for a service on every build.
    return new AccountModifyPwdPresenter(iAccountServiceProvider.get());
  }

  public static AccountModifyPwdPresenter newAccountModifyPwdPresenter(
      BLAccountService accountService) {
    return new AccountModifyPwdPresenter(accountService);
  }
}
