package cn.com.broadlink.unify.app.family.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/** The screen that puts a family's rooms in order. */
public interface IRoomOrderEditMvpView extends IProgressDialogMvpView {

    void onEditRoomOrderSuccess();
}
