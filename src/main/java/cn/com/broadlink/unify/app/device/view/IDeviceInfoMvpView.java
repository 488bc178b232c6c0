/*
 * Callbacks that give a device-info screen its IR version pair, its hardware version, its gateway
 * and DNS addresses, and the SDK firmware-version query result.
 */
package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

public interface IDeviceInfoMvpView extends IBaseMvpView {

    void deviceIRVersionInfo(String version , String ircRetVersion);

    void deviceHardwareVersion(String hardwareVersion);


    void deviceServiceIp(String gateway , String dns);

    void loadFwVersionResult(BLFirmwareVersionResult result);
}
