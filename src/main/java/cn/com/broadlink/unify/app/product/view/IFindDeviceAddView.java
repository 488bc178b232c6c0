/*
 * Callbacks through which a presenter reports a device add's success with product info, failure,
 * progress, device lists by type, an unreleased product and a Wi-Fi SSID check result.
 */
package cn.com.broadlink.unify.app.product.view;

import android.content.Context;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import java.util.ArrayList;

public interface IFindDeviceAddView extends IBaseMvpView {

    void addSuccess(BLDNADevice device, BLProductInfo productInfo);

    void addFail();

    void updateProgess(int progress);

    Context getContext();

    void deviceConfigList(ArrayList<BLDNADevice> deviceList, int type);

    void productInfoNotRelease();

    void checkWifiSSidResult(boolean result);
    
}
