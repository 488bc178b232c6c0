/*
 * Dagger members injector that fills the activity's two presenter fields, each from its own
 * provider. injectMembers sets the modify presenter first and the send presenter second. Both must
 * be set before the activity's onCreate attaches them.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.app.account.presenter.AccountModifyPhoneOrEmailPresenter;
import cn.com.broadlink.unify.app.account.presenter.AccountSendVerifyCodePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountBoundVerifyCodeActivity_MembersInjector implements MembersInjector<AccountBoundVerifyCodeActivity> {

    /**
     * Source of the presenter that changes the phone number or e-mail.
     */
    public final Provider<AccountModifyPhoneOrEmailPresenter> mAccountModifyPhoneOrEmailPresenterProvider;

    /**
     * Source of the presenter that sends and resends the code.
     */
    public final Provider<AccountSendVerifyCodePresenter> mAccountSendVerifyCodePresenterProvider;

    public AccountBoundVerifyCodeActivity_MembersInjector(Provider<AccountModifyPhoneOrEmailPresenter> mAccountModifyPhoneOrEmailPresenterProvider,
            Provider<AccountSendVerifyCodePresenter> mAccountSendVerifyCodePresenterProvider) {
        this.mAccountModifyPhoneOrEmailPresenterProvider = mAccountModifyPhoneOrEmailPresenterProvider;
        this.mAccountSendVerifyCodePresenterProvider = mAccountSendVerifyCodePresenterProvider;
    }

    public static MembersInjector<AccountBoundVerifyCodeActivity> create(Provider<AccountModifyPhoneOrEmailPresenter> mAccountModifyPhoneOrEmailPresenterProvider,
            Provider<AccountSendVerifyCodePresenter> mAccountSendVerifyCodePresenterProvider) {
        return new AccountBoundVerifyCodeActivity_MembersInjector(mAccountModifyPhoneOrEmailPresenterProvider, mAccountSendVerifyCodePresenterProvider);
    }

    @Override
    public void injectMembers(AccountBoundVerifyCodeActivity instance) {
        // Each call makes one get() per provider; the static setters below can also be used on
        // their own.
        injectMAccountModifyPhoneOrEmailPresenter(instance, mAccountModifyPhoneOrEmailPresenterProvider.get());
        injectMAccountSendVerifyCodePresenter(instance, mAccountSendVerifyCodePresenterProvider.get());
    }

    /**
     * These setters write straight to the fields, so the target fields must stay visible to this
     * package.
     */
    public static void injectMAccountModifyPhoneOrEmailPresenter(AccountBoundVerifyCodeActivity instance, AccountModifyPhoneOrEmailPresenter mAccountModifyPhoneOrEmailPresenter) {
        instance.mAccountModifyPhoneOrEmailPresenter = mAccountModifyPhoneOrEmailPresenter;
    }

    public static void injectMAccountSendVerifyCodePresenter(AccountBoundVerifyCodeActivity instance, AccountSendVerifyCodePresenter mAccountSendVerifyCodePresenter) {
        instance.mAccountSendVerifyCodePresenter = mAccountSendVerifyCodePresenter;
    }
}
