package cn.com.broadlink.unify.app.product.view;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLDevGroupInfo;

import java.util.List;

/** The screen that moves a device into another room. */
public interface IChooseNameMvpView extends IBaseMvpView {

    BLProgressDialog progressDialog();

    /** The cloud's answer to the move (or to the room creation when that failed). */
    void modifyRoomResult(BaseDataResult result);

    /** A name clashes in the target room: null for the device's own name, else the clashing groups. */
    void endpointNameExist(List<BLDevGroupInfo> repeatGroupInfos);
}
