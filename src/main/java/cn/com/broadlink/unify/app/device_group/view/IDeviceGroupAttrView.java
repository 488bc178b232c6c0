package cn.com.broadlink.unify.app.device_group.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import java.util.ArrayList;

/**
 * The device group's property screen, as DeviceGroupAttrPresenter drives it.
 */
public interface IDeviceGroupAttrView extends IBaseMvpView {

    BLProgressDialog getProgressDialog();

    /** The group products and member pids to edit the members with. */
    void toDeviceSelectPage(ArrayList<BLProductInfo> groupDevList, ArrayList<String> commonPid);

    /** The group was dissolved. */
    void onDeleteEndpointSucc();
}
