/*
 * Supplies LoadingPresenter instances for javax.inject from a provider of the account service.
 * Each get resolves the provider and builds a new presenter, so the timer state of one presenter
 * is never shared through this factory; create only stores the provider, and newLoadingPresenter
 * takes a service that is already resolved.
 */
package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import javax.inject.Provider;

public final class LoadingPresenter_Factory implements Provider<LoadingPresenter> {
  public final Provider<BLAccountService> iAccountServiceProvider;

  public LoadingPresenter_Factory(Provider<BLAccountService> iAccountServiceProvider) {
    this.iAccountServiceProvider = iAccountServiceProvider;
  }

  @Override
  public LoadingPresenter get() {
    return provideInstance(iAccountServiceProvider);
  }

  public static LoadingPresenter provideInstance(
      Provider<BLAccountService> iAccountServiceProvider) {
    return new LoadingPresenter(iAccountServiceProvider.get());
  }

  public static LoadingPresenter_Factory create(
      Provider<BLAccountService> iAccountServiceProvider) {
    return new LoadingPresenter_Factory(iAccountServiceProvider);
  }

  public static LoadingPresenter newLoadingPresenter(BLAccountService iAccountService) {
    return new LoadingPresenter(iAccountService);
  }
}
