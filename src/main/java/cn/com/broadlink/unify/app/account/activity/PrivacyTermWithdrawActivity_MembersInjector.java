/*
 * Dagger members injector for the withdraw activity. It keeps a provider of the logout presenter
 * and, on each injectMembers call, asks it for an instance and writes that instance into the
 * activity's field through the static setter.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.app.account.presenter.AccountLogoutPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PrivacyTermWithdrawActivity_MembersInjector implements MembersInjector<PrivacyTermWithdrawActivity> {

    public final Provider<AccountLogoutPresenter> mAccountInfoPresenterProvider;

    public PrivacyTermWithdrawActivity_MembersInjector(Provider<AccountLogoutPresenter> mAccountInfoPresenterProvider) {
        this.mAccountInfoPresenterProvider = mAccountInfoPresenterProvider;
    }

    public static MembersInjector<PrivacyTermWithdrawActivity> create(
            Provider<AccountLogoutPresenter> mAccountInfoPresenterProvider) {
        return new PrivacyTermWithdrawActivity_MembersInjector(mAccountInfoPresenterProvider);
    }

    @Override
    public void injectMembers(PrivacyTermWithdrawActivity instance) {
        // Provider.get is called on every injection, so whether activities share a presenter
        // depends on how the provider is bound.
        injectMAccountInfoPresenter(instance, mAccountInfoPresenterProvider.get());
    }

    public static void injectMAccountInfoPresenter(PrivacyTermWithdrawActivity instance,
            AccountLogoutPresenter mAccountInfoPresenter) {
        instance.mAccountInfoPresenter = mAccountInfoPresenter;
    }
}
