/*
 * Dagger members injector for the fast verify-code activity. It keeps one provider per presenter,
 * and on injectMembers it pulls a value from each and stores it in the matching public field
 * through the static setters. The static setters can also be called on their own with ready
 * instances.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.app.account.presenter.AccountFastVeriCodePresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountFastVerfiCodeActivitiy_MembersInjector implements MembersInjector<AccountFastVerfiCodeActivitiy> {

    /**
     * Provider for the code-sending presenter; get() is called once for each injected activity.
     */
    public final Provider<AccountSendVerifyCodePresenter> mAccountSendVerifyCodePresenterProvider;

    public final Provider<AccountFastVeriCodePresenter> mAccountFastVeriCodePresenterProvider;

    public AccountFastVerfiCodeActivitiy_MembersInjector(Provider<AccountSendVerifyCodePresenter> mAccountSendVerifyCodePresenterProvider,
            Provider<AccountFastVeriCodePresenter> mAccountFastVeriCodePresenterProvider) {
        this.mAccountSendVerifyCodePresenterProvider = mAccountSendVerifyCodePresenterProvider;
        this.mAccountFastVeriCodePresenterProvider = mAccountFastVeriCodePresenterProvider;
    }

    public static MembersInjector<AccountFastVerfiCodeActivitiy> create(Provider<AccountSendVerifyCodePresenter> mAccountSendVerifyCodePresenterProvider,
            Provider<AccountFastVeriCodePresenter> mAccountFastVeriCodePresenterProvider) {
        return new AccountFastVerfiCodeActivitiy_MembersInjector(mAccountSendVerifyCodePresenterProvider, mAccountFastVeriCodePresenterProvider);
    }

    @Override
    public void injectMembers(AccountFastVerfiCodeActivitiy instance) {
        // The send presenter is set first, then the fast-login presenter; whether each get() gives
        // a new or a shared instance depends on how the binding is scoped.
        injectMAccountSendVerifyCodePresenter(instance, mAccountSendVerifyCodePresenterProvider.get());
        injectMAccountFastVeriCodePresenter(instance, mAccountFastVeriCodePresenterProvider.get());
    }

    /**
     * Plain field write with no null check, so a null argument leaves the field null.
     */
    public static void injectMAccountSendVerifyCodePresenter(AccountFastVerfiCodeActivitiy instance, AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter) {
        instance.mAccountSendVerifyCodePresenter = mAccountSendVerifyCodePresenter;
    }

    public static void injectMAccountFastVeriCodePresenter(AccountFastVerfiCodeActivitiy instance, AccountFastVeriCodePresenter mAccountFastVeriCodePresenter) {
        instance.mAccountFastVeriCodePresenter = mAccountFastVeriCodePresenter;
    }
}
