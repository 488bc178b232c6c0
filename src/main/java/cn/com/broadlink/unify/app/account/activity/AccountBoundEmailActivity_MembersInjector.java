/*
 * Dagger members injector that sets the activity's presenter field from a provider.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountBoundEmailActivity_MembersInjector implements MembersInjector<AccountBoundEmailActivity> {

    /**
     * Supplies the presenter each time injectMembers runs.
     */
    public final Provider<AccountSendVerifyCodePresenter> mAccountSendVerifyCodePresenterProvider;

    public AccountBoundEmailActivity_MembersInjector(Provider<AccountSendVerifyCodePresenter> mAccountSendVerifyCodePresenterProvider) {
        this.mAccountSendVerifyCodePresenterProvider = mAccountSendVerifyCodePresenterProvider;
    }

    public static MembersInjector<AccountBoundEmailActivity> create(Provider<AccountSendVerifyCodePresenter> mAccountSendVerifyCodePresenterProvider) {
        return new AccountBoundEmailActivity_MembersInjector(mAccountSendVerifyCodePresenterProvider);
    }

    @Override
    public void injectMembers(AccountBoundEmailActivity instance) {
        // Takes a value from the provider on every call; whether that is a new presenter depends
        // on the provider's binding.
        injectMAccountSendVerifyCodePresenter(instance, mAccountSendVerifyCodePresenterProvider.get());
    }

    /**
     * Writes straight to the field, so the field must stay visible to this class in the same
     * package.
     */
    public static void injectMAccountSendVerifyCodePresenter(AccountBoundEmailActivity instance, AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter) {
        instance.mAccountSendVerifyCodePresenter = mAccountSendVerifyCodePresenter;
    }
}
