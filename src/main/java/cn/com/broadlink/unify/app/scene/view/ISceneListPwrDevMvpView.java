/*
 * View contract through which a presenter hands a screen the endpoints to show, already split into
 * groups, as one list per refreshData call.
 */
package cn.com.broadlink.unify.app.scene.view;

import cn.com.broadlink.unify.app.scene.model.data.BLGroupList;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.List;

/**
 * 按房间列出的可开关设备
 */
public interface ISceneListPwrDevMvpView extends IBaseMvpView {

    void refreshData(List<BLGroupList<BLEndpointInfo>> groupList);
}
