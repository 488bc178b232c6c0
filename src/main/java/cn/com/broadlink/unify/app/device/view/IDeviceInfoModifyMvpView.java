package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * A screen that changes one attribute of a device (a switch group's name).
 */
public interface IDeviceInfoModifyMvpView extends IBaseMvpView {

    BLProgressDialog progressDialog();

    /** Another device of the room already has the name. */
    void endpointNameExist();

    void onModifySuccess();

    /** The cloud refused the change (null when it could not be reached). */
    void onModifyFailed(BaseResult result);
}
