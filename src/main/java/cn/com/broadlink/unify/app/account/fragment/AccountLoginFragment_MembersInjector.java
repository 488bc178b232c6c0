/*
 * Fills the two injected fields of AccountLoginFragment from Dagger providers. create wraps the
 * providers in an injector. Each injectMembers call takes one instance from each provider and
 * assigns the endpoint data manager first, then the presenter. The assignments go through static
 * setters that write the fragment's public fields directly.
 */
package cn.com.broadlink.unify.app.account.fragment;

import cn.com.broadlink.unify.app.account.presenter.AccountLoginPresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountLoginFragment_MembersInjector implements MembersInjector<AccountLoginFragment> {
  /**
   * Source for mEndpointDataManager; get is called once per injectMembers call, so the provider's
   * scoping decides whether instances are shared.
   */
  public final Provider<BLEndpointDataManager> mEndpointDataManagerProvider;

  public final Provider<AccountLoginPresenter> mAccountLoginPresenterProvider;

  public AccountLoginFragment_MembersInjector(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<AccountLoginPresenter> mAccountLoginPresenterProvider) {
    this.mEndpointDataManagerProvider = mEndpointDataManagerProvider;
    this.mAccountLoginPresenterProvider = mAccountLoginPresenterProvider;
  }

  public static MembersInjector<AccountLoginFragment> create(
      Provider<BLEndpointDataManager> mEndpointDataManagerProvider,
      Provider<AccountLoginPresenter> mAccountLoginPresenterProvider) {
    return new AccountLoginFragment_MembersInjector(mEndpointDataManagerProvider, mAccountLoginPresenterProvider);
  }

  @Override
  public void injectMembers(AccountLoginFragment instance) {
    injectMEndpointDataManager(instance, mEndpointDataManagerProvider.get());
    // Neither assignment reads the other field, so their order has no effect on the result.
    injectMAccountLoginPresenter(instance, mAccountLoginPresenterProvider.get());
  }

  /**
   * Static setters let a caller assign a field with a ready instance, with no provider involved.
   */
  public static void injectMEndpointDataManager(AccountLoginFragment instance,
      BLEndpointDataManager mEndpointDataManager) {
    instance.mEndpointDataManager = mEndpointDataManager;
  }

  public static void injectMAccountLoginPresenter(AccountLoginFragment instance,
      AccountLoginPresenter mAccountLoginPresenter) {
    instance.mAccountLoginPresenter = mAccountLoginPresenter;
  }
}
