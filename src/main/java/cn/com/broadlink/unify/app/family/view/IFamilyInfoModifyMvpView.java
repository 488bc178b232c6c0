package cn.com.broadlink.unify.app.family.view;

import android.content.Context;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/** A screen that changes a family's name or address. */
public interface IFamilyInfoModifyMvpView extends IProgressDialogMvpView {

    void onModifySuccess();

    Context getContext();
}
