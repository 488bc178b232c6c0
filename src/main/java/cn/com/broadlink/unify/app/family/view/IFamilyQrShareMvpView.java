package cn.com.broadlink.unify.app.family.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/** The screen that shows a family's invitation QR code. */
public interface IFamilyQrShareMvpView extends IBaseMvpView {

    void onStartRefreshQrCode();

    /** The text to put in the QR code, or null when it could not be had. */
    void createQrCodeSuccess(String qrCode);
}
