package cn.com.broadlink.unify.app.main.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * The data download page: a progress dialog while the data comes, and the result.
 */
public interface IDataDownloadMvpView extends IBaseMvpView {

    BLProgressDialog progressDialog();

    void downloadResult(BLProgressDialog progressDialog, boolean isSuccess);
}
