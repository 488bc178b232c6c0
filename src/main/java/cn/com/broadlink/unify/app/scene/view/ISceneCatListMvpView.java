/*
 * View that receives the scene categories grouped by tag, ready to show.
 */
package cn.com.broadlink.unify.app.scene.view;

import cn.com.broadlink.unify.app.scene.model.data.BLSceneGroup;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

import java.util.List;

/**
 * 场景分类列表
 */
public interface ISceneCatListMvpView extends IBaseMvpView {

    void refreshCatList(List<BLSceneGroup> groupList);
}
