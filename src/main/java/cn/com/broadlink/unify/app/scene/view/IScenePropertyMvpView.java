/*
 * Callbacks for saving and deleting a scene: a success notice for each, and a progress dialog
 * built for each operation.
 */
package cn.com.broadlink.unify.app.scene.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

/**
 * 场景属性（名称、图标、时段、删除）
 */
public interface IScenePropertyMvpView extends IBaseMvpView {

    void onSaveSucc();

    void onDelSucc();

    BLProgressDialog deleteProgressDialog();

    BLProgressDialog saveProgressDialog();
}
