package cn.com.broadlink.unify.app.account.view;

/**
 * The delete-account code screen: the typed code is checked before the account is destroyed.
 */
public interface IDestroyAccountVerifyCodeView extends IAccountVerifyCodeView {

    void checkVodeSucc();

    void showErrorTip(String msg);
}
