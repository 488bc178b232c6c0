package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

import java.util.List;

/**
 * The screen listing whom a device is shared with, as DeviceSharePresenter drives it.
 */
public interface IDeviceShareMvpView extends IBaseMvpView {

    BLProgressDialog progressDialog();

    /** The users the device is shared with (empty when none). */
    void onShareUserList(List<BLGetUserInfoResult.UserInfo> userList);

    /** The share with this user was ended. */
    void onDelShareSuccess(BLGetUserInfoResult.UserInfo userInfo);
}
