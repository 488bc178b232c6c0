package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.List;

/**
 * An editable device list of the home screen: told which devices went with a deletion (the device
 * and, for a gateway, its sub-devices).
 */
public interface IHomeEndpointListEditView extends IBaseMvpView {

    BLProgressDialog progressDialog();

    void onDeleteEndpointSuccess(List<BLEndpointInfo> endpointInfoList);
}
