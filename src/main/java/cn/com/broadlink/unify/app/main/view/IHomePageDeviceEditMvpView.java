package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * The home screen's device edit page: told when the new device order is saved.
 */
public interface IHomePageDeviceEditMvpView extends IBaseMvpView {

    BLProgressDialog progressDialog();

    void onModifyEndpointListOrderSuccess();
}
