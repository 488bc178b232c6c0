/*
 * Dagger members injector for AccountThreePartyActivity. It keeps one provider per presenter and,
 * on each injectMembers call, asks both for an instance and writes them into the activity's fields
 * through the two static setters. The static create method and the constructor build the same
 * injector, so callers may use either.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.app.account.presenter.AccountThreePartyPresenter;
import cn.com.broadlink.unify.app.account.presenter.ThirdAccountAuthPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountThreePartyActivity_MembersInjector implements MembersInjector<AccountThreePartyActivity> {

    public final Provider<AccountThreePartyPresenter> mPresenterProvider;

    public final Provider<ThirdAccountAuthPresenter> mThirdAccountAuthPresenterProvider;

    /**
     * Both providers are stored as given; no instance is taken until injectMembers runs.
     */
    public AccountThreePartyActivity_MembersInjector(Provider<AccountThreePartyPresenter> mPresenterProvider,
            Provider<ThirdAccountAuthPresenter> mThirdAccountAuthPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
        this.mThirdAccountAuthPresenterProvider = mThirdAccountAuthPresenterProvider;
    }

    public static MembersInjector<AccountThreePartyActivity> create(Provider<AccountThreePartyPresenter> mPresenterProvider,
            Provider<ThirdAccountAuthPresenter> mThirdAccountAuthPresenterProvider) {
        return new AccountThreePartyActivity_MembersInjector(mPresenterProvider, mThirdAccountAuthPresenterProvider);
    }

    @Override
    public void injectMembers(AccountThreePartyActivity instance) {
        // The list presenter is set first, then the auth presenter. onCreate needs both, since it
        // attaches each one right after injection.
        injectMPresenter(instance, mPresenterProvider.get());
        injectMThirdAccountAuthPresenter(instance, mThirdAccountAuthPresenterProvider.get());
    }

    public static void injectMPresenter(AccountThreePartyActivity instance, AccountThreePartyPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }

    public static void injectMThirdAccountAuthPresenter(AccountThreePartyActivity instance, ThirdAccountAuthPresenter mThirdAccountAuthPresenter) {
        instance.mThirdAccountAuthPresenter = mThirdAccountAuthPresenter;
    }
}
