/*
 * Dagger members injector for the account info activity. It holds providers for the info and
 * sign-out presenters and sets both public fields from them in injectMembers. The activity's
 * picture helper is not among them, because the activity builds it itself in onCreate.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.app.account.presenter.AccountInfoPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountLogoutPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountInfoActivity_MembersInjector implements MembersInjector<AccountInfoActivity> {

    public final Provider<AccountInfoPresenter> mAccountInfoPresenterProvider;

    public final Provider<AccountLogoutPresenter> mAccountLogoutPresenterProvider;

    public AccountInfoActivity_MembersInjector(Provider<AccountInfoPresenter> mAccountInfoPresenterProvider,
            Provider<AccountLogoutPresenter> mAccountLogoutPresenterProvider) {
        this.mAccountInfoPresenterProvider = mAccountInfoPresenterProvider;
        this.mAccountLogoutPresenterProvider = mAccountLogoutPresenterProvider;
    }

    public static MembersInjector<AccountInfoActivity> create(Provider<AccountInfoPresenter> mAccountInfoPresenterProvider,
            Provider<AccountLogoutPresenter> mAccountLogoutPresenterProvider) {
        return new AccountInfoActivity_MembersInjector(mAccountInfoPresenterProvider, mAccountLogoutPresenterProvider);
    }

    @Override
    public void injectMembers(AccountInfoActivity instance) {
        // The info presenter is set before the sign-out presenter, and both must be in place
        // before onCreate calls attachView on them.
        injectMAccountInfoPresenter(instance, mAccountInfoPresenterProvider.get());
        injectMAccountLogoutPresenter(instance, mAccountLogoutPresenterProvider.get());
    }

    public static void injectMAccountInfoPresenter(AccountInfoActivity instance, AccountInfoPresenter mAccountInfoPresenter) {
        instance.mAccountInfoPresenter = mAccountInfoPresenter;
    }

    /**
     * Static, so a component can set the field with an instance it already holds and skip the
     * provider.
     */
    public static void injectMAccountLogoutPresenter(AccountInfoActivity instance, AccountLogoutPresenter mAccountLogoutPresenter) {
        instance.mAccountLogoutPresenter = mAccountLogoutPresenter;
    }
}
