package cn.com.broadlink.unify.app.scene.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.scene.common.ExecuteState;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;

import java.util.List;

/**
 * 情景列表
 *
 */
public interface ISceneListMvpView extends IBaseMvpView {

    /**
     * 刷新场景列表
     * @param sceneInfoList
     */
    void refreshSceneList(List<BLSceneInfo> sceneInfoList);

    /**
     * 场景删除成功
     */
    void oDeleteSuccess();

    /**
     * 场景删除失败
     */
    void oDeleteFail();

    /**
     * 去除所有场景成功
     */
    void oDeleteAllSuccess();

    /**
     * 修改场景成功
     * @param sceneInfo
     */
    void onUpdateSceneSucc(BLSceneInfo sceneInfo);

    /**
     * 修改场景失败
     */
    void onUpdateSceneFail();

    /**
     * 执行场景失败
     * @param sceneInfo
     */
    void onStartExecFail(BLSceneInfo sceneInfo);

    /**
     * 取消场景失败
     * @param sceneId
     */
    void onCancelExecFail(String sceneId);

    /**
     * 场景执行进度更新
     * @param scene
     * @param state
     */
    void sceneExecuteProgressUpdate(BLSceneInfo scene, ExecuteState state);


    /**
     * 显示更新弹窗
     * @return BLProgressDialog
     */
    BLProgressDialog showUpdateSceneDialog();

    /**
     * 获取删除弹窗
     * @return BLProgressDialog
     */
    BLProgressDialog deleteProgressDialog();

    /**
     * 获取取消弹窗
     * @return BLProgressDialog
     */
    BLProgressDialog cancelProgressDialog();

}
