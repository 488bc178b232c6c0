/*
 * A javax.inject Provider that builds AccountRetrievePwdPresenter instances from providers of the
 * account service and the family data manager. Static helpers build either a factory or a
 * presenter directly from given arguments.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import javax.inject.Provider;

public final class AccountRetrievePwdPresenter_Factory
        implements Provider<AccountRetrievePwdPresenter> {
    public final Provider<BLAccountService> iAccountServiceProvider;
    public final Provider<BLFamilyDataManager> familyDataManagerProvider;

    public AccountRetrievePwdPresenter_Factory(
            Provider<BLAccountService> iAccountServiceProvider,
            Provider<BLFamilyDataManager> familyDataManagerProvider) {
        this.iAccountServiceProvider = iAccountServiceProvider;
        this.familyDataManagerProvider = familyDataManagerProvider;
    }

    @Override
    public AccountRetrievePwdPresenter get() {
        // Every get() creates a new presenter; nothing is cached between calls.
        return provideInstance(iAccountServiceProvider, familyDataManagerProvider);
    }

    public static AccountRetrievePwdPresenter_Factory create(
            Provider<BLAccountService> iAccountServiceProvider,
            Provider<BLFamilyDataManager> familyDataManagerProvider) {
        return new AccountRetrievePwdPresenter_Factory(
                iAccountServiceProvider, familyDataManagerProvider);
    }

    public static AccountRetrievePwdPresenter provideInstance(
            Provider<BLAccountService> iAccountServiceProvider,
            Provider<BLFamilyDataManager> familyDataManagerProvider) {
        // Each provider is asked once per presenter, the account service first, since Java
        // evaluates arguments left to right.
        return new AccountRetrievePwdPresenter(
                iAccountServiceProvider.get(), familyDataManagerProvider.get());
    }

    public static AccountRetrievePwdPresenter newAccountRetrievePwdPresenter(
            BLAccountService iAccountService, BLFamilyDataManager familyDataManager) {
        // Bypasses the providers for callers that already hold both dependencies.
        return new AccountRetrievePwdPresenter(iAccountService, familyDataManager);
    }
}
