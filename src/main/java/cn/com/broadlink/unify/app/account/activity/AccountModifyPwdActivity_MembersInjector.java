/*
 * Dagger members injector that fills the presenter field of AccountModifyPwdActivity. The provider
 * given at construction is asked for a presenter on each injectMembers call, and the static setter
 * writes it straight into the activity's field.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.app.account.presenter.AccountModifyPwdPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountModifyPwdActivity_MembersInjector implements MembersInjector<AccountModifyPwdActivity> {

    public final Provider<AccountModifyPwdPresenter> mAccountModifyPwdPresenterProvider;

    public AccountModifyPwdActivity_MembersInjector(Provider<AccountModifyPwdPresenter> mAccountModifyPwdPresenterProvider) {
        this.mAccountModifyPwdPresenterProvider = mAccountModifyPwdPresenterProvider;
    }

    public static MembersInjector<AccountModifyPwdActivity> create(Provider<AccountModifyPwdPresenter> mAccountModifyPwdPresenterProvider) {
        return new AccountModifyPwdActivity_MembersInjector(mAccountModifyPwdPresenterProvider);
    }

    @Override
    public void injectMembers(AccountModifyPwdActivity instance) {
        // A fresh get() runs on every injection; the provider decides whether that yields a new
        // presenter or a shared one.
        injectMAccountModifyPwdPresenter(instance, mAccountModifyPwdPresenterProvider.get());
    }

    public static void injectMAccountModifyPwdPresenter(AccountModifyPwdActivity instance, AccountModifyPwdPresenter mAccountModifyPwdPresenter) {
        // The field is written directly, so it has to stay accessible from this package.
        instance.mAccountModifyPwdPresenter = mAccountModifyPwdPresenter;
    }
}
