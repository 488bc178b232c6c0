package cn.com.broadlink.unify.app.account.view;

import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * The last sign-up step (code and password) that AccountSignUpPresenter drives.
 */
public interface IAccountSignUpView extends IBaseMvpView {

    void showLoading();

    void hideLoading();

    void onSignUpSucc(BLLoginResult result);

    /** result is null when the request itself failed. */
    void onSignUpFail(BLLoginResult result);

    void errorVerificationCode();
}
