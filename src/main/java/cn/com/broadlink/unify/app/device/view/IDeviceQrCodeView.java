package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * The device share QR code screen, as DeviceQrSharePresenter drives it.
 */
public interface IDeviceQrCodeView extends IBaseMvpView {

    /** A new code is being asked for. */
    void onStartRefreshQrCode();

    /** The code's text ("deviceShare://…"), or null when none could be made. */
    void createQrCodeSuccess(String qrCode);
}
