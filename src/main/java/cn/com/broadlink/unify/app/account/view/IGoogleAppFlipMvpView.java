package cn.com.broadlink.unify.app.account.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * The App Flip consent screen that GoogleAppFlipPresenter drives.
 */
public interface IGoogleAppFlipMvpView extends IProgressDialogMvpView {

    /** The signed-in user's e-mail, or the phone where there is no e-mail. */
    void onGetPhoneAndEmailSucc(String userName);

    void authSuccess(String authCode);

    void toLoginActivity();

    void paramsError();

    void unSupportAuth();
}
