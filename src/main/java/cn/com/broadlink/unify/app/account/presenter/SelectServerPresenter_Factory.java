/*
 * Builds SelectServerPresenter instances for dependency injection from two providers: a family
 * data manager and an account service. The instance factory get() delegates to provideInstance,
 * which asks each provider for one object and passes them to the presenter constructor in that
 * order. The static create wraps a pair of providers in a new factory. The static
 * newSelectServerPresenter skips the providers and takes already-resolved dependencies.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import javax.inject.Provider;

public final class SelectServerPresenter_Factory implements Provider<SelectServerPresenter> {
  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public final Provider<BLAccountService> accountServiceProvider;

  public SelectServerPresenter_Factory(Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLAccountService> accountServiceProvider) {
    this.familyDataManagerProvider = familyDataManagerProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public SelectServerPresenter get() {
    return provideInstance(familyDataManagerProvider, accountServiceProvider);
  }

  public static SelectServerPresenter_Factory create(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLAccountService> accountServiceProvider) {
    return new SelectServerPresenter_Factory(familyDataManagerProvider, accountServiceProvider);
  }

  /**
   * Takes resolved objects, so no provider is consulted; the argument order must match the
   * presenter constructor, family data manager first.
   */
  public static SelectServerPresenter newSelectServerPresenter(BLFamilyDataManager familyDataManager,
      BLAccountService accountService) {
    return new SelectServerPresenter(familyDataManager, accountService);
  }

  public static SelectServerPresenter provideInstance(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLAccountService> accountServiceProvider) {
    // Each call pulls fresh values from both providers and constructs a new presenter, so calling
    // get() twice gives two separate presenters.
    return new SelectServerPresenter(familyDataManagerProvider.get(), accountServiceProvider.get());
  }
}
