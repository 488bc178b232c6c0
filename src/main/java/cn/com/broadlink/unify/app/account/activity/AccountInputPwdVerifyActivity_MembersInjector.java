/*
 * Dagger members injector with a single provider: injectMembers takes one value from it and writes
 * it into the activity's password-check presenter field.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.app.account.presenter.AccountVerifyPwdPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountInputPwdVerifyActivity_MembersInjector implements MembersInjector<AccountInputPwdVerifyActivity> {

    public final Provider<AccountVerifyPwdPresenter> mAccountVerifyPwdPresenterProvider;

    public AccountInputPwdVerifyActivity_MembersInjector(Provider<AccountVerifyPwdPresenter> mAccountVerifyPwdPresenterProvider) {
        // Stored as given; get() is not called until injectMembers, so the value is taken once per
        // injection.
        this.mAccountVerifyPwdPresenterProvider = mAccountVerifyPwdPresenterProvider;
    }

    public static MembersInjector<AccountInputPwdVerifyActivity> create(Provider<AccountVerifyPwdPresenter> mAccountVerifyPwdPresenterProvider) {
        return new AccountInputPwdVerifyActivity_MembersInjector(mAccountVerifyPwdPresenterProvider);
    }

    @Override
    public void injectMembers(AccountInputPwdVerifyActivity instance) {
        injectMAccountVerifyPwdPresenter(instance, mAccountVerifyPwdPresenterProvider.get());
    }

    /**
     * Static setter usable without a provider; it overwrites whatever the field held.
     */
    public static void injectMAccountVerifyPwdPresenter(AccountInputPwdVerifyActivity instance, AccountVerifyPwdPresenter mAccountVerifyPwdPresenter) {
        instance.mAccountVerifyPwdPresenter = mAccountVerifyPwdPresenter;
    }
}
