/*
 * Callbacks for the found-device list screen: refresh its mixed Parcelable device list, set the
 * next button's text, and open AP, Wi-Fi, sub-device or Fastcon add screens.
 */
package cn.com.broadlink.unify.app.product.view;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.os.Parcelable;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import java.util.ArrayList;

public interface IFindDeviceListMvpView extends IProgressDialogMvpView {

    void setNextButtonText(String btnText);

    void notifyProductDataChanged(ArrayList<Parcelable> deviceInfos);

    void toAPConnectActivity(ScanResult scanResult);

    void toAddSubDeviceActivity(BLDNADevice dev, BLProductInfo info);

    void toAddWiFiDeviceActivity(BLDNADevice dev, BLProductInfo info);

    void toAddFastconSubDeviceActivity(BLDNADevice dev, BLProductInfo info);

    void toAddFastconDeviceActivity(BLDNADevice dev, BLProductInfo info);

    Context getContext();
}
