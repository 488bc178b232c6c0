package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/**
 * The activation screen (scan or typed code): told when the activation data is in place, or that
 * the code does not activate the app (with the message to show, null for the generic one).
 */
public interface IAppActivateView extends IProgressDialogMvpView {

    void activateSuccess(String userNewToken);

    void invalidQrCode(String url);
}
