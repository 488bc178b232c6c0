/*
 * View side of a scene's detail screen: it handles failed starts and cancels, a finished cancel,
 * the update dialog, and the update result.
 */
package cn.com.broadlink.unify.app.scene.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * 场景详情
 */
public interface ISceneInfoMvpView extends IBaseMvpView {

    void onStartExecFail();

    void onCancelFail();

    void onCancelComplete();

    BLProgressDialog showUpdateDialog();

    void onUpdateSceneSucc();

    void onUpdateSceneFail();
}
