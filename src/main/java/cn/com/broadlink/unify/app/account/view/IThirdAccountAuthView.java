package cn.com.broadlink.unify.app.account.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * A screen that asks ThirdAccountAuthPresenter for a third-party sign-in and hears its token.
 */
public interface IThirdAccountAuthView extends IBaseMvpView {

    /** thirdType is google, apple or wechat; openId may be null. */
    void getTokenAndId(String thirdType, String openId, String token);

    void getGoogleTokenFailed();
}
