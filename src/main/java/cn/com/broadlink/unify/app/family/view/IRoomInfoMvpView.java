package cn.com.broadlink.unify.app.family.view;

import cn.com.broadlink.unify.base.mvp.IProgressDialogMvpView;

/** A screen that renames or deletes one room. */
public interface IRoomInfoMvpView extends IProgressDialogMvpView {

    void onDeleteSuccess();

    void onModifyRoomNameSuccess();

    /** Another room of the family already has this name. */
    void onExitRoomName();
}
