/*
 * Supplies AccountModifyPhoneOrEmailPresenter instances through the javax.inject Provider
 * interface from a held BLAccountService provider. get builds a new presenter on every call via
 * provideInstance, create wraps a provider in a factory, and newAccountModifyPhoneOrEmailPresenter
 * builds from a service the caller has already resolved.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import javax.inject.Provider;

public final class AccountModifyPhoneOrEmailPresenter_Factory implements Provider<AccountModifyPhoneOrEmailPresenter> {
  public final Provider<BLAccountService> iAccountServiceProvider;

  public AccountModifyPhoneOrEmailPresenter_Factory(
      Provider<BLAccountService> iAccountServiceProvider) {
    this.iAccountServiceProvider = iAccountServiceProvider;
  }

  @Override
  public AccountModifyPhoneOrEmailPresenter get() {
    return provideInstance(iAccountServiceProvider);
  }

  public static AccountModifyPhoneOrEmailPresenter_Factory create(
      Provider<BLAccountService> iAccountServiceProvider) {
    return new AccountModifyPhoneOrEmailPresenter_Factory(iAccountServiceProvider);
  }

  public static AccountModifyPhoneOrEmailPresenter provideInstance(
      Provider<BLAccountService> iAccountServiceProvider) {
    // The service is pulled from the provider only here, at the moment a presenter is built.
    return new AccountModifyPhoneOrEmailPresenter(iAccountServiceProvider.get());
  }

  public static AccountModifyPhoneOrEmailPresenter newAccountModifyPhoneOrEmailPresenter(
      BLAccountService accountService) {
    return new AccountModifyPhoneOrEmailPresenter(accountService);
  }
}
