package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * The property screen of a device shared with the user, as ShareDeviceAttrPresenter drives it.
 */
public interface IShareDeviceAttrMvpView extends IBaseMvpView {

    BLProgressDialog progressDialog();

    /** The name of the user who shares the device. */
    void onShareUserName(String nickName);

    /** The user no longer uses the shared device. */
    void onQuitShareResult(BaseResult result);
}
