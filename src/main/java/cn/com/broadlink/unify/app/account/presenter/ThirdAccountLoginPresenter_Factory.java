/*
 * Builds ThirdAccountLoginPresenter instances for dependency injection from a family-data-manager
 * provider and an account-service provider. get() delegates to provideInstance, which reads each
 * provider once and passes the values to the presenter constructor in that order. The static
 * create wraps the providers in a new factory. newThirdAccountLoginPresenter builds from
 * already-resolved dependencies.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import javax.inject.Provider;

public final class ThirdAccountLoginPresenter_Factory implements Provider<ThirdAccountLoginPresenter> {
  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public final Provider<BLAccountService> serviceProvider;

  public ThirdAccountLoginPresenter_Factory(Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLAccountService> serviceProvider) {
    this.familyDataManagerProvider = familyDataManagerProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public ThirdAccountLoginPresenter get() {
    return provideInstance(familyDataManagerProvider, serviceProvider);
  }

  public static ThirdAccountLoginPresenter_Factory create(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLAccountService> serviceProvider) {
    return new ThirdAccountLoginPresenter_Factory(familyDataManagerProvider, serviceProvider);
  }

  public static ThirdAccountLoginPresenter newThirdAccountLoginPresenter(
      BLFamilyDataManager familyDataManager, BLAccountService service) {
    return new ThirdAccountLoginPresenter(familyDataManager, service);
  }

  public static ThirdAccountLoginPresenter provideInstance(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLAccountService> serviceProvider) {
    // Every call constructs a new presenter, and with it a new family load helper around the
    // supplied data manager.
    return new ThirdAccountLoginPresenter(familyDataManagerProvider.get(), serviceProvider.get());
  }
}
