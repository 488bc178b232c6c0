/*
 * fastLogin passes the account, the typed code and the country code to BLAccountService.fastLogin,
 * with the last flag set to true. AccountResultObserver runs the call, shows the view's progress
 * dialog and reports success or failure back to the view.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.unify.app.account.view.IAccountResultView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import javax.inject.Inject;

/** Signs in with a one-time code sent to the account's phone or e-mail. */
public class AccountFastVeriCodePresenter extends IBasePresenter<IAccountResultView> {

    public BLAccountService mAccountService;

    @Inject
    public AccountFastVeriCodePresenter(BLAccountService accountService) {
        mAccountService = accountService;
    }

    public void fastLogin(String account, String vCode, String countryCode) {
        AccountResultObserver.run(this, mAccountService.fastLogin(account, vCode, countryCode, true));
    }
}
