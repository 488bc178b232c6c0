package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.app.scene.view.ISceneHistoryMvpView;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneHistoryAdapter;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import java.util.ArrayList;

/**
 * Presenter for the scene history view. It keeps the injected data manager for loading history
 * entries.
 */
public class SceneHistoryPresenter extends IBasePresenter<ISceneHistoryMvpView> {

    public BLSceneDataManager mSceneDataManager;

    public SceneHistoryPresenter(BLSceneDataManager sceneDataManager) {
        mSceneDataManager = sceneDataManager;
    }

    public ArrayList<SceneHistoryAdapter.SceneHistoryBean> getHistoryDataFromCloud(String scrollId){
        ArrayList<SceneHistoryAdapter.SceneHistoryBean> historyBeans = new ArrayList<>();

        return historyBeans;
    }
}
