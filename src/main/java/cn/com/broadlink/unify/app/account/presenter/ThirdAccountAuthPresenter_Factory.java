/*
 * Builds ThirdAccountAuthPresenter instances for dependency injection from one account-service
 * provider. get() delegates to provideInstance, which reads the provider once and constructs a new
 * presenter. The static create wraps a provider in a new factory. newThirdAccountAuthPresenter
 * builds directly from an already-resolved service.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import javax.inject.Provider;

public final class ThirdAccountAuthPresenter_Factory implements Provider<ThirdAccountAuthPresenter> {
  public final Provider<BLAccountService> accountServiceProvider;

  public ThirdAccountAuthPresenter_Factory(Provider<BLAccountService> accountServiceProvider) {
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public ThirdAccountAuthPresenter get() {
    return provideInstance(accountServiceProvider);
  }

  public static ThirdAccountAuthPresenter_Factory create(
      Provider<BLAccountService> accountServiceProvider) {
    return new ThirdAccountAuthPresenter_Factory(accountServiceProvider);
  }

  public static ThirdAccountAuthPresenter newThirdAccountAuthPresenter(
      BLAccountService accountService) {
    return new ThirdAccountAuthPresenter(accountService);
  }

  public static ThirdAccountAuthPresenter provideInstance(
      Provider<BLAccountService> accountServiceProvider) {
    // Each call reads the provider again and returns a new presenter.
    return new ThirdAccountAuthPresenter(accountServiceProvider.get());
  }
}
