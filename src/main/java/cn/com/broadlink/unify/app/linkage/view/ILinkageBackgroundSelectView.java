package cn.com.broadlink.unify.app.linkage.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * View contract for the linkage card background picker: gets the uploaded picture's address.
 */
public interface ILinkageBackgroundSelectView extends IBaseMvpView {

    BLProgressDialog progressDialog();

    void iconUrl(String url);
}
