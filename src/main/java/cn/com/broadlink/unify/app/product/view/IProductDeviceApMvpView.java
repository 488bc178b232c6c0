/*
 * Callbacks that report device-AP scan results, the result of connecting to that AP, and a failure
 * to start the Wi-Fi scan.
 */
package cn.com.broadlink.unify.app.product.view;

import android.content.Context;
import android.net.wifi.ScanResult;

import java.util.List;

public interface IProductDeviceApMvpView extends IProgressBarMvpView {
    void onDeviceAPScanResult(List<ScanResult> searchDev);
    void onDeviceAPConnectResult(boolean connectDevApResult);

    void onStartScanWifiError();

    Context getContext();
}
