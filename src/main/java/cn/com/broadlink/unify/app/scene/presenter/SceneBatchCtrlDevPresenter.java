package cn.com.broadlink.unify.app.scene.presenter;

import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.scene.BLSceneDataManager;

import javax.inject.Inject;

/**
 * Presenter of the batch device control scene; only its factory builds it.
 */
public class SceneBatchCtrlDevPresenter extends IBasePresenter {

    public BLSceneDataManager mSceneDataManager;

    @Inject
    public SceneBatchCtrlDevPresenter(BLSceneDataManager sceneDataManager) {
        mSceneDataManager = sceneDataManager;
    }
}
