/*
 * Supplies AccountFastVeriCodePresenter instances through the javax.inject Provider interface,
 * holding a BLAccountService provider and resolving it again each time a presenter is built.
 * create wraps a given provider in a factory, provideInstance builds from a provider, and
 * newAccountFastVeriCodePresenter builds from a service the caller has already resolved.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import javax.inject.Provider;

public final class AccountFastVeriCodePresenter_Factory implements Provider<AccountFastVeriCodePresenter> {
  public final Provider<BLAccountService> accountServiceProvider;

  public AccountFastVeriCodePresenter_Factory(Provider<BLAccountService> accountServiceProvider) {
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public AccountFastVeriCodePresenter get() {
    // Each call builds a separate presenter; no instance is cached here.
    return provideInstance(accountServiceProvider);
  }

  public static AccountFastVeriCodePresenter_Factory create(
      Provider<BLAccountService> accountServiceProvider) {
    return new AccountFastVeriCodePresenter_Factory(accountServiceProvider);
  }

  public static AccountFastVeriCodePresenter provideInstance(
      Provider<BLAccountService> accountServiceProvider) {
    return new AccountFastVeriCodePresenter(accountServiceProvider.get());
  }

  public static AccountFastVeriCodePresenter newAccountFastVeriCodePresenter(
      BLAccountService accountService) {
    return new AccountFastVeriCodePresenter(accountService);
  }
}
