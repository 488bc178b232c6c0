/*
 * Callbacks through which a firmware presenter drives its screen: an offline notice, upgrade
 * start, integer progress, the upgrade outcome, and the start and result of a version check that
 * carries the SDK result and version info.
 */
package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;

public interface IDeviceFirmvareView extends IBaseMvpView {

    void onDeviceOffline();

    void onStartUpdateFw();

    void onStartUpdateFwProgress(int progress);

    void oUpdateFwResult(boolean result, BLFwVersionInfo blFwVersionInfo);

    void onStartCheckFwVersion();

    void onCheckFwVersionResult(boolean result, BLFirmwareVersionResult responser, BLFwVersionInfo blFwVersionInfo);
}
