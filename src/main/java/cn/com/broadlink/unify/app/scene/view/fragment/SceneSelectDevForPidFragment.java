/*
 * Shows the endpoints whose product ids are in a given list and lets the user pick among them.
 * onViewCreated binds a SceneSelectDeviceAdapter to mEndPointList, attaches this view to the
 * injected presenter and asks it to load devices for mPids. The presenter answers through
 * refreshData, which refills the list, reapplies the initially selected ids and notifies an
 * optional refresh listener. getSelectedDevList reads the current picks from the adapter, so it
 * needs onViewCreated to have run. A selection listener reaches the adapter only if it was set
 * before onViewCreated.
 */
package cn.com.broadlink.unify.app.scene.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.presenter.SceneListDevByPidPresenter;
import cn.com.broadlink.unify.app.scene.view.ISceneListDevByPidMvpView;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneSelectDeviceAdapter;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

public class SceneSelectDevForPidFragment extends BaseFragment implements ISceneListDevByPidMvpView {

    /**
     * Called at the end of every refreshData, with the refilled list.
     */
    public OnDevListRefreshListener mOnDevListRefreshListener;

    public interface OnDevListRefreshListener {
        void onRefresh(List<BLEndpointInfo> endpointInfos);
    }

    public SceneListDevByPidPresenter      mListPwrDevPresenter;
    public BLRoomDataManager               mRoomDataManager;

    @BLViewInject(id = R.id.rv_content)
    public RecyclerView                    mRvContent;

    public List<BLEndpointInfo>    mEndPointList          = new ArrayList<>();
    public SceneSelectDeviceAdapter.OnSelectionChangeListener mOnSelectionChangeListener;

    public SceneSelectDeviceAdapter mSelectDeviceAdapter;
    /**
     * Ids to show as already selected. The argument constructor replaces this list with the
     * caller's object rather than a copy.
     */
    public ArrayList<String>       mInitialDevList        = new ArrayList<>();
    /**
     * Product ids handed to the presenter's loadDevListByPid.
     */
    public ArrayList<String>       mPids                 = new ArrayList<>();

    /**
     * Keeps the caller's list objects. Neither list is stored in a Bundle, so a fragment
     * re-created through the no-argument constructor starts with both lists empty.
     */
    @SuppressLint("ValidFragment")
    public SceneSelectDevForPidFragment(ArrayList<String> selectedList, ArrayList<String> pids){
        mInitialDevList  = selectedList;
        mPids            = pids;
    }

    public SceneSelectDevForPidFragment(){
    }

    public ArrayList<BLEndpointInfo> getSelectedDevList() {
        return mSelectDeviceAdapter.getSelectedList();
    }


    @Override
    public int provideLayout() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 初始化 RecyclerView
        mSelectDeviceAdapter = new SceneSelectDeviceAdapter(mEndPointList, mRoomDataManager);
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.setAdapter(mSelectDeviceAdapter);

        // 初始化 Presenter 并加载数据
        mListPwrDevPresenter.attachView(this);
        mListPwrDevPresenter.loadDevListByPid(mPids);

        // 设置选择状态变化监听器
        if (mOnSelectionChangeListener != null) {
            mSelectDeviceAdapter.setOnSelectionChangeListener(mOnSelectionChangeListener);
        }
    }

    /**
     * Presenter 回调：刷新设备列表数据
     */
    @Override
    public void refreshData(List<BLEndpointInfo> dataList) {
        if (mEndPointList != null) {
            mEndPointList.clear();
            mEndPointList.addAll(dataList);
            // The initial selections are reapplied after every refill, so they carry over to the
            // newly loaded devices.
            mSelectDeviceAdapter.refreshInitialSelections(mInitialDevList);
        }
        mSelectDeviceAdapter.notifyDataSetChanged();

        // 通知监听器数据刷新完成
        if (mOnDevListRefreshListener != null) {
            mOnDevListRefreshListener.onRefresh(mEndPointList);
        }
    }

    /**
     * 设置数据刷新监听器
     */
    public void setOnDevListRefreshListener(OnDevListRefreshListener listener) {
        mOnDevListRefreshListener = listener;
    }

    /**
     * 设置选择状态变化监听器
     */
    public void setOnSelectionChangeListener(SceneSelectDeviceAdapter.OnSelectionChangeListener listener) {
        mOnSelectionChangeListener = listener;
    }
}
