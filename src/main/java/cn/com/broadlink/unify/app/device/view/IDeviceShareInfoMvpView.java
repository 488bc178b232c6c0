package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * The screen where a scanned device share is accepted, as DeviceShareInfoPresenter drives it.
 */
public interface IDeviceShareInfoMvpView extends IBaseMvpView {

    BLProgressDialog progressDialog();

    /** The name of the user who shares the devices. */
    void onShareUserName(String nickName);

    /** The devices are now shared with this user. */
    void onAddShareSuccess();

    /** The share could not be accepted (null when the cloud could not be reached). */
    void onAddShareFailed(BaseResult result);
}
