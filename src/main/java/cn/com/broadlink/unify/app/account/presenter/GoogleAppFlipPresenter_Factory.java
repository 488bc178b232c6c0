/*
 * Supplies GoogleAppFlipPresenter through the javax.inject Provider interface. Each get() takes an
 * account service from the stored provider and returns a new presenter. The static helpers build
 * either the factory or a presenter from a given service.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import javax.inject.Provider;

public final class GoogleAppFlipPresenter_Factory implements Provider<GoogleAppFlipPresenter> {
  public final Provider<BLAccountService> iAccountServiceProvider;

  public GoogleAppFlipPresenter_Factory(Provider<BLAccountService> iAccountServiceProvider) {
    this.iAccountServiceProvider = iAccountServiceProvider;
  }

  @Override
  public GoogleAppFlipPresenter get() {
    return provideInstance(iAccountServiceProvider);
  }

  public static GoogleAppFlipPresenter_Factory create(
      Provider<BLAccountService> iAccountServiceProvider) {
    return new GoogleAppFlipPresenter_Factory(iAccountServiceProvider);
  }

  public static GoogleAppFlipPresenter provideInstance(
      Provider<BLAccountService> iAccountServiceProvider) {
    return new GoogleAppFlipPresenter(iAccountServiceProvider.get());
  }

  public static GoogleAppFlipPresenter newGoogleAppFlipPresenter(BLAccountService service) {
    return new GoogleAppFlipPresenter(service);
  }
}
