/*
 * View that receives the devices listed by product id, in the order the presenter built them.
 */
package cn.com.broadlink.unify.app.scene.view;

import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.List;

/**
 * 按产品列出的设备
 */
public interface ISceneListDevByPidMvpView extends IBaseMvpView {

    void refreshData(List<BLEndpointInfo> dataList);
}
