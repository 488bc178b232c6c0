/*
 * A javax.inject Provider that builds AccountSendVerifyCodePresenter instances. Each get() asks
 * the account-service provider for a service and wraps it in a new presenter. Static helpers
 * create a factory or a presenter directly from given arguments.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import javax.inject.Provider;

public final class AccountSendVerifyCodePresenter_Factory
        implements Provider<AccountSendVerifyCodePresenter> {
    public final Provider<BLAccountService> iAccountServiceProvider;

    public AccountSendVerifyCodePresenter_Factory(
            Provider<BLAccountService> iAccountServiceProvider) {
        this.iAccountServiceProvider = iAccountServiceProvider;
    }

    @Override
    public AccountSendVerifyCodePresenter get() {
        return provideInstance(iAccountServiceProvider);
    }

    public static AccountSendVerifyCodePresenter_Factory create(
            Provider<BLAccountService> iAccountServiceProvider) {
        return new AccountSendVerifyCodePresenter_Factory(iAccountServiceProvider);
    }

    public static AccountSendVerifyCodePresenter provideInstance(
            Provider<BLAccountService> iAccountServiceProvider) {
        // Nothing is cached, so each call asks the provider again and returns a new presenter.
        return new AccountSendVerifyCodePresenter(iAccountServiceProvider.get());
    }

    public static AccountSendVerifyCodePresenter newAccountSendVerifyCodePresenter(
            BLAccountService iAccountService) {
        // Bypasses the provider for callers that already hold the service.
        return new AccountSendVerifyCodePresenter(iAccountService);
    }
}
