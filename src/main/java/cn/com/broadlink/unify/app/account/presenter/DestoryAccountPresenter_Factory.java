/*
 * Supplies DestoryAccountPresenter through the javax.inject Provider interface. get() reads a
 * family data manager and an account service from the stored providers and constructs a new
 * presenter on every call. The static create and newDestoryAccountPresenter helpers build either
 * the factory or a presenter from given dependencies.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import javax.inject.Provider;

public final class DestoryAccountPresenter_Factory implements Provider<DestoryAccountPresenter> {
  public final Provider<BLFamilyDataManager> dataManagerProvider;

  public final Provider<BLAccountService> accountServiceProvider;

  public DestoryAccountPresenter_Factory(Provider<BLFamilyDataManager> dataManagerProvider,
      Provider<BLAccountService> accountServiceProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public DestoryAccountPresenter get() {
    // Each call yields a new presenter; the providers decide whether their dependencies are
    // reused.
    return provideInstance(dataManagerProvider, accountServiceProvider);
  }

  public static DestoryAccountPresenter_Factory create(
      Provider<BLFamilyDataManager> dataManagerProvider,
      Provider<BLAccountService> accountServiceProvider) {
    return new DestoryAccountPresenter_Factory(dataManagerProvider, accountServiceProvider);
  }

  public static DestoryAccountPresenter provideInstance(
      Provider<BLFamilyDataManager> dataManagerProvider,
      Provider<BLAccountService> accountServiceProvider) {
    return new DestoryAccountPresenter(dataManagerProvider.get(), accountServiceProvider.get());
  }

  public static DestoryAccountPresenter newDestoryAccountPresenter(
      BLFamilyDataManager dataManager, BLAccountService accountService) {
    return new DestoryAccountPresenter(dataManager, accountService);
  }
}
