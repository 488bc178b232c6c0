package cn.com.broadlink.unify.app.device_group.view;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.device_group.data.DeviceGroupSelectData;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import java.util.List;

/**
 * The group member selection screen, as GroupDeviceListSelectPresenter drives it.
 */
public interface IGroupDevListSelectMvpView extends IBaseMvpView {

    BLProgressDialog progressDialog();

    /** The rooms and their devices that may join the group. */
    void updateView(List<DeviceGroupSelectData> datas);

    /** The cloud gave the virtual device the new group becomes. */
    void onVirtulDid(BLDNADevice createBLDNASubDevice, BLProductInfo bLProductInfo);

    /** The edited group was saved. */
    void onUpdateEndpointSuc();
}
