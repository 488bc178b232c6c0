package cn.com.broadlink.unify.base.mvp;

import cn.com.broadlink.uiwidget.BLProgressDialog;

/** A view that hands its presenter a progress dialog to show while work runs. */
public interface IProgressDialogMvpView extends IBaseMvpView {

    BLProgressDialog progressDialog();
}
