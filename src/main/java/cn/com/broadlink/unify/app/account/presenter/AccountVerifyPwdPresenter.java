/*
 * verifyPassword sends the typed password to BLAccountService.checkUserPassword.
 * AccountResultObserver runs it on an IO thread, shows the view's progress dialog and tells the
 * attached view onResultSucc on success, otherwise onResultFailed.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.app.account.view.IAccountResultView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import javax.inject.Inject;

/** Checks the signed-in account's password before its phone or e-mail is changed. */
public class AccountVerifyPwdPresenter extends IBasePresenter<IAccountResultView> {

    public BLAccountService mAccountService;

    @Inject
    public AccountVerifyPwdPresenter(BLAccountService accountService) {
        mAccountService = accountService;
    }

    public void verifyPassword(String password) {
        AccountResultObserver.run(this, mAccountService.checkUserPassword(password));
    }
}
