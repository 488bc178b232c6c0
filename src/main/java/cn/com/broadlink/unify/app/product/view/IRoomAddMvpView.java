package cn.com.broadlink.unify.app.product.view;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.room.service.data.DataEditRoom;

/** The screen that adds a room to a family. */
public interface IRoomAddMvpView extends IBaseMvpView {

    BLProgressDialog addRoomProgressDialog();

    /** The cloud's answer to the add, or null when the request failed. */
    void onAddRoomResult(BaseDataResult<DataEditRoom> result);

    /** The family already has a room of this name. */
    void onExitRoomName();
}
