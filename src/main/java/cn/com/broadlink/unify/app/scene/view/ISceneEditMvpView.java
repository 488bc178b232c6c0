/*
 * View side of scene editing: it shows the scene with its commands, opens the device choice to
 * edit or add a command, and supplies the save progress dialog and the save result callbacks.
 */
package cn.com.broadlink.unify.app.scene.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.SceneDevItemInfo;

import java.util.List;

/**
 * 场景编辑
 */
public interface ISceneEditMvpView extends IBaseMvpView {

    void refreshSceneData(BLSceneInfo sceneInfo, List<SceneDevItemInfo> cmdList);

    /**
     * A position of 0 or more edits that command; -1 adds one.
     */
    void selectDev(int position);

    BLProgressDialog saveSceneProgressDialog();

    void saveSceneSuccess();

    void saveSceneFail();
}
