/*
 * Callbacks that fill the Wi-Fi form (SSID, password, known networks) and report whether the Wi-Fi
 * step finished, with the BLWifiInfo used, or failed for a network name. Also supplies a context
 * and a dialog factory.
 */
package cn.com.broadlink.unify.app.product.view;

import android.content.Context;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

import java.util.List;

/** The screen where the user gives the home Wi-Fi for smart config. */
public interface IDeviceSmartConfigWifiInfoView extends IBaseMvpView {

    Context getContext();

    BLProgressDialog progressDialog();

    void updateSSID(String wifiName);

    void updatePwd(String wifiPwd);

    void updateWifiList(List<BLWifiInfo> wifiList);

    void connectWiFiCompleted(BLWifiInfo wifiInfo);

    void connectWiFiFail(String wifiName);
}
