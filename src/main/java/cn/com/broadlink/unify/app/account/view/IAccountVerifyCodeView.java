package cn.com.broadlink.unify.app.account.view;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * A screen that asks AccountSendVerifyCodePresenter for a verification code and hears whether it
 * was sent.
 */
public interface IAccountVerifyCodeView extends IProgressDialogMvpView {

    void onVCodeSendSucc(BLBaseResult baseResult);

    void onVCodeSendFailed(BLBaseResult baseResult);
}
