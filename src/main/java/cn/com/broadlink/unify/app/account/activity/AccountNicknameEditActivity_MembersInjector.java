/*
 * Dagger members injector for AccountNicknameEditActivity. It keeps a provider of the account
 * service and, on each injectMembers call, takes one service from it and stores it in the
 * activity's public field through the static setter.
 */
package cn.com.broadlink.unify.app.account.activity;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountNicknameEditActivity_MembersInjector implements MembersInjector<AccountNicknameEditActivity> {

    public final Provider<BLAccountService> mBLBlAccountServiceProvider;

    public AccountNicknameEditActivity_MembersInjector(Provider<BLAccountService> mBLBlAccountServiceProvider) {
        this.mBLBlAccountServiceProvider = mBLBlAccountServiceProvider;
    }

    public static MembersInjector<AccountNicknameEditActivity> create(Provider<BLAccountService> mBLBlAccountServiceProvider) {
        return new AccountNicknameEditActivity_MembersInjector(mBLBlAccountServiceProvider);
    }

    @Override
    public void injectMembers(AccountNicknameEditActivity instance) {
        // This must run before the save button is used, because save() reads the field without a
        // null check.
        injectMBLBlAccountService(instance, mBLBlAccountServiceProvider.get());
    }

    public static void injectMBLBlAccountService(AccountNicknameEditActivity instance, BLAccountService mBLBlAccountService) {
        instance.mBLBlAccountService = mBLBlAccountService;
    }
}
