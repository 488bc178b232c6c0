/*
 * Sends the old and new password to BLAccountService.modifyPassword. AccountResultObserver runs
 * the call off the main thread, shows the view's progress dialog and reports onResultSucc or
 * onResultFailed to the attached view.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.app.account.view.IAccountResultView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import javax.inject.Inject;

/** Changes the signed-in account's password. */
public class AccountModifyPwdPresenter extends IBasePresenter<IAccountResultView> {

    public BLAccountService mAccountService;

    @Inject
    public AccountModifyPwdPresenter(BLAccountService accountService) {
        mAccountService = accountService;
    }

    public void modifyPassword(String oldPassword, String newPassword) {
        AccountResultObserver.run(this, mAccountService.modifyPassword(oldPassword, newPassword));
    }
}
