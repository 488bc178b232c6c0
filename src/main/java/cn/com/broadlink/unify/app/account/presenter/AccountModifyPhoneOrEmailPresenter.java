package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.app.account.view.IAccountResultView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import javax.inject.Inject;

/**
 * Binds a new phone number or e-mail to the signed-in account with the code sent to it and the
 * account's password.
 */
public class AccountModifyPhoneOrEmailPresenter extends IBasePresenter<IAccountResultView> {

    public BLAccountService mAccountService;

    @Inject
    public AccountModifyPhoneOrEmailPresenter(BLAccountService accountService) {
        mAccountService = accountService;
    }

    public void modifyPhone(String phone, String countryCode, String vCode, String password) {
        AccountResultObserver.run(this, mAccountService.modifyPhone(phone, countryCode, vCode, password, null));
    }

    public void modifyEmail(String email, String vCode, String password) {
        AccountResultObserver.run(this, mAccountService.modifyEmail(email, vCode, password, null));
    }
}
