package cn.com.broadlink.unify.app.account.view;

import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * A sign-in with a third-party account, driven by ThirdAccountLoginPresenter.
 */
public interface IThirdAccountLoginView extends IBaseMvpView {

    /** No account is bound to this third-party account of type thirdType yet. */
    void thirdLoginAccountNoExist(String thirdType);

    /** result is null when the request itself failed. */
    void thirdLoginError(BLLoginResult result);

    void toMainActivity();

    void toCreateFamilyActivity();
}
