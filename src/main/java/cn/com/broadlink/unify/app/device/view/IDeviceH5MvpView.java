package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;
import cn.com.broadlink.unify.libs.h5_bridge.data.NativeTitleInfo;

/**
 * The screen showing a device's H5 page, as DeviceH5Presenter drives it.
 */
public interface IDeviceH5MvpView extends IBaseMvpView {

    /** The product's default navigation-bar settings, before its page loads. */
    void navBar(NativeTitleInfo nativeTitleInfo);

    /** Loads the page (a file:/// URL of the downloaded UI package). */
    void loadH5(String url);

    /** The dialog shown while the product's UI package downloads, or null. */
    BLProgressDialog downLoadResProgressDialog();

    /** The product's UI package could not be downloaded. */
    void downLoadUIResFailed();

    /** The firmware check: newest, the device's version, and the cloud's newer one (or null). */
    void onCheckFwVersionResult(boolean isNewest, BLFirmwareVersionResult curVersion, BLFwVersionInfo newVersion);
}
