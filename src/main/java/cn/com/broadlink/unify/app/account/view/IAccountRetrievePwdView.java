package cn.com.broadlink.unify.app.account.view;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * The new-password step of a password reset, driven by AccountRetrievePwdPresenter.
 */
public interface IAccountRetrievePwdView extends IBaseMvpView {

    void showLoading();

    void hideLoading();

    void onRetrievePwdSucc(String account, String password);

    /** result is null when the request itself failed. */
    void onRetrievePwdFail(BLBaseResult result);

    void errorVerificationCode();

    void toMainActivity();

    void toCreateFamilyActivity();
}
