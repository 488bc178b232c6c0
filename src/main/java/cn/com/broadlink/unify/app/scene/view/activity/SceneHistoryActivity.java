/*
 * Shows the run history of one scene in a vertical list. onCreate takes the scene from the
 * INTENT_SCENE extra and binds an adapter to a list the activity owns. Every onResume asks the
 * presenter to load history for that scene id from the cloud. The results come back through
 * refreshData, which replaces the list contents in place.
 */
package cn.com.broadlink.unify.app.scene.view.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.presenter.SceneHistoryPresenter;
import cn.com.broadlink.unify.app.scene.view.ISceneHistoryMvpView;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneHistoryAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.scene.db.data.BLSceneInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

/**
 * 场景执行记录
 */
public class SceneHistoryActivity extends TitleActivity implements ISceneHistoryMvpView {

    @BLViewInject(id = R.id.rv_content)
    public RecyclerView                         mRvContent;

    public BLSceneInfo                  mSceneInfo;

    public List<SceneHistoryAdapter.SceneHistoryBean>       mSceneHistoryBeans;

    public SceneHistoryAdapter          mSceneTimeListAdapter;

    /**
     * Injected in onCreate, attached there, and detached in onDestroy.
     */
    public SceneHistoryPresenter mSceneHistoryPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        setBackBlackVisible();
        setTitle(R.string.common_scene_property_operation_record);
        // Injection fills mSceneHistoryPresenter, which the next line needs.
        AndroidInjection.inject(this);
        mSceneHistoryPresenter.attachView(this);
        // True means no scene was passed and back() has already been called, so the list setup is
        // skipped.
        if (initData()) {
            return;
        }
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the history is reloaded each time the screen
        // becomes visible, not just once.
        mSceneHistoryPresenter.getHistoryDataFromCloud(mSceneInfo.getSceneId());
    }

    @Override
    public void onDestroy() {
        mSceneHistoryPresenter.detachView();
        super.onDestroy();
    }

    /**
     * 初始化参数
     */
    private boolean initData() {
        if ((mSceneInfo = getIntent().getParcelableExtra("INTENT_SCENE")) == null) {
            back();
            return true;
        }
        return false;
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // refreshData changes the contents of this same list and then notifies the adapter it was
        // given to here.
        mSceneHistoryBeans = new ArrayList<>();
        mSceneTimeListAdapter = new SceneHistoryAdapter(mSceneHistoryBeans);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.setAdapter(mSceneTimeListAdapter);
    }

    private void provideMockTimeList() {
        mSceneHistoryBeans = new ArrayList<>();
        mSceneHistoryBeans.add(new SceneHistoryAdapter.SceneHistoryBean("场景执行成功", "Echo", "00:00", null));
        mSceneHistoryBeans.add(new SceneHistoryAdapter.SceneHistoryBean("场景执行成功", "Echo", "昨天 09:11", null));
        mSceneHistoryBeans.add(new SceneHistoryAdapter.SceneHistoryBean("场景执行失败", "Atom", "11-06 23:22", "客厅空调 关闭 执行失败"));
    }

    @Override
    public void refreshData(List<SceneHistoryAdapter.SceneHistoryBean> list) {
        // Clearing before adding replaces the whole history on each load; an empty result leaves
        // the list blank, and a null list would throw from addAll.
        mSceneHistoryBeans.clear();
        mSceneHistoryBeans.addAll(list);
        mSceneTimeListAdapter.notifyDataSetChanged();
    }
}
