package cn.com.broadlink.unify.app.scene.view;

import cn.com.broadlink.unify.app.scene.view.adapter.SceneHistoryAdapter;
import cn.com.broadlink.unify.base.mvp.IBaseMvpView;

import java.util.List;

/**
 * 历史记录
 */
public interface ISceneHistoryMvpView extends IBaseMvpView {

    /**
     * 刷新数据
     * @param listbean
     */
    void refreshData(List<SceneHistoryAdapter.SceneHistoryBean> listbean);
}
