package cn.com.broadlink.unify.app.product.view;

import android.content.Context;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

/** A screen that names a device, adds a found device to the family or renames an endpoint. */
public interface IFindDeviceSetNameView extends IBaseMvpView {

    BLProgressDialog progressDialog();

    Context getContext();

    /** The room was created on the way; later steps use it. */
    void updateRoomInfo(BLRoomInfo roomInfo);

    void addSuccess(BLEndpointInfo endpointInfo);

    void modifyInfoResult(BaseResult result);

    void endpointNameExist();
}
