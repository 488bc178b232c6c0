package cn.com.broadlink.unify.app.account.view;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.account.result.BLModifyUserIconResult;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * The account profile screen, driven by AccountInfoPresenter.
 */
public interface IAccountInfoView extends IProgressDialogMvpView {

    void onGetUserInfoSucc();

    void onGetInfoError();

    void loginSessionInval();

    void onGetPhoneAndEmailSucc(BLGetUserPhoneAndEmailResult result);

    /** result is null when the request itself failed. */
    void onModifyUserIconResult(BLModifyUserIconResult result);

    void getUserThreePartyInfoResult(BLBindInfoResult result);
}
