/*
 * Dagger members injector that fills the AccountLogoutPresenter field of CommonSetActivity.
 * injectMembers takes one presenter from the stored provider and passes it to the static helper,
 * which writes it straight into the activity's field. The static create method and the public
 * helper let other injection code either build this injector or reuse the single assignment step.
 */
package cn.com.broadlink.unify.app.main.activity;

import cn.com.broadlink.unify.app.account.presenter.AccountLogoutPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CommonSetActivity_MembersInjector implements MembersInjector<CommonSetActivity> {
  public final Provider<AccountLogoutPresenter> mAccountLogoutPresenterProvider;

  public CommonSetActivity_MembersInjector(Provider<AccountLogoutPresenter> mAccountLogoutPresenterProvider) {
    this.mAccountLogoutPresenterProvider = mAccountLogoutPresenterProvider;
  }

  public static MembersInjector<CommonSetActivity> create(
      Provider<AccountLogoutPresenter> mAccountLogoutPresenterProvider) {
    return new CommonSetActivity_MembersInjector(mAccountLogoutPresenterProvider);
  }

  @Override
  public void injectMembers(CommonSetActivity instance) {
    // The provider is asked again on each injectMembers call, so whether activities share one
    // presenter depends on how that provider is bound.
    injectMAccountLogoutPresenter(instance, mAccountLogoutPresenterProvider.get());
  }

  public static void injectMAccountLogoutPresenter(CommonSetActivity instance,
      AccountLogoutPresenter mAccountLogoutPresenter) {
    instance.mAccountLogoutPresenter = mAccountLogoutPresenter;
  }
}
