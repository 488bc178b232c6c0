package cn.com.broadlink.unify.app.product.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/** A screen that shows a progress dialog or a progress bar while the presenter works. */
public interface IProgressBarMvpView extends IBaseMvpView {

    BLProgressDialog progressDialog();

    void showProgressBar();

    void hideProgressBar();
}
