package cn.com.broadlink.unify.app.account.view;

/**
 * The sign-up verify-code screens: an account already registered is reported apart, and send
 * failures show as an inline tip.
 */
public interface IAccountSignUpVerifyCodeVIew extends IAccountVerifyCodeView {

    void accountExist();

    void showErrorTip(String msg);
}
