/*
 * Callbacks a device-attribute screen implements so its presenter can get a progress dialog and
 * report icon-change and endpoint-deletion outcomes.
 */
package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

public interface IDeviceAttrMvpView extends IBaseMvpView {

    BLProgressDialog progressDialog();

    void onModifyIconSuccess();

    void onDeleteEndpointResult(BaseResult result);
}
