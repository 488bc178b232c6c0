/*
 * Collects the family's cached devices for a list of product ids and hands them to the view in one
 * refresh.
 */
package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.app.scene.view.ISceneListDevByPidMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists the family's devices of the given products, in the order of the product ids.
 */
public class SceneListDevByPidPresenter extends IBasePresenter<ISceneListDevByPidMvpView> {

    public BLEndpointDataManager mEndpointDataManager;

    @Inject
    public SceneListDevByPidPresenter(BLEndpointDataManager endpointDataManager) {
        mEndpointDataManager = endpointDataManager;
    }

    /**
     * Devices are appended pid by pid, so the result follows the order of pids; a pid listed twice
     * adds its devices twice.
     */
    public void loadDevListByPid(List<String> pids) {
        List<BLEndpointInfo> devList = new ArrayList<>();
        // A null pid list still refreshes the view, with an empty list.
        if (pids != null) {
            for (String pid : pids) {
                List<BLEndpointInfo> pidList = mEndpointDataManager.endpointCacheListForPid(pid);
                // A pid with no cached devices contributes nothing.
                if (pidList != null) {
                    devList.addAll(pidList);
                }
            }
        }
        // The view is refreshed only while attached; otherwise the built list is dropped.
        if (isViewAttached()) {
            getMvpView().refreshData(devList);
        }
    }
}
