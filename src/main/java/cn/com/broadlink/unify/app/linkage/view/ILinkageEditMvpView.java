package cn.com.broadlink.unify.app.linkage.view;

import android.content.Context;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * View contract for the linkage edit and name screens: the presenter saves or deletes the rule
 * and reports back here.
 */
public interface ILinkageEditMvpView extends IBaseMvpView {

    void onSaveSuccess();

    void onDeleteSuccess();

    Context getContext();

    BLProgressDialog progressDialog();
}
