/*
 * Shows a list of devices grouped by room, each group under a sticky header, so the user can pick
 * devices for a scene. The injected presenter loads the groups and returns them through
 * refreshData. refreshData refills the list that the adapter was built on, reapplies the initial
 * selections and tells an optional refresh listener. Selection changes go from the adapter to a
 * listener that must be set before the view is created, and callers read the result through
 * getSelectedDevList.
 */
package cn.com.broadlink.unify.app.scene.view.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.uiwidget.recyclerview.group.header.StickyHeaderLayout;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.model.data.BLGroupList;
import cn.com.broadlink.unify.app.scene.presenter.SceneListPwrDevPresenter;
import cn.com.broadlink.unify.app.scene.view.ISceneListPwrDevMvpView;
import cn.com.broadlink.unify.app.scene.view.adapter.SceneRoomDevAdapter;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import com.alibaba.fastjson.JSON;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

public class SceneSelectDevForRoomFragment extends BaseFragment implements
        ISceneListPwrDevMvpView {
    public SceneListPwrDevPresenter       mListPwrDevPresenter;
    /**
     * refreshData refills this object in place instead of assigning a new list, and this same
     * object is handed to the adapter and to the refresh listener.
     */
    public List<BLGroupList<BLEndpointInfo>>  mEndPointList      = new ArrayList<>();
    public OnDevListRefreshListener           mOnDevListRefreshListener;
    public SceneRoomDevAdapter                mSelectDeviceAdapter;
    public SceneRoomDevAdapter.OnSelectionChangeListener mOnSelectionChangeListener;
    /**
     * Passed to the adapter's refreshInitialSelections after each load; it is null when the
     * fragment was built with the no-argument constructor.
     */
    public ArrayList<String>                  mInitialDevList;
    @BLViewInject(id = R.id.rv_content)
    public RecyclerView mRvContent;
    @BLViewInject(id = R.id.shl_category_list)
    public StickyHeaderLayout mShlRoom;

    public SceneSelectDevForRoomFragment() {
    }

    /**
     * Lint flags a constructor with arguments because the framework recreates fragments through
     * the no-argument constructor, and after that mInitialDevList stays null.
     */
    @SuppressLint("ValidFragment")
    public SceneSelectDevForRoomFragment(ArrayList<String> initialDevList) {
        super();
        mInitialDevList = initialDevList;
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_header_recyclerview;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs here, before onViewCreated, so mListPwrDevPresenter is already set when
        // the view is built and the load starts.
        AndroidSupportInjection.inject(this);
    }

    /**
     * Replaces the list contents with two room groups of one endpoint each, parsed by fastjson
     * from embedded JSON; the two entries differ only in endpointId. The adapter is not notified.
     */
    private void provideMockEndpointInfo() {
        //模拟数据
        mEndPointList.clear();
        List<BLEndpointInfo> devStubInfoList = new ArrayList<>();
        String roomName = "客厅";
        devStubInfoList.add(JSON.parseObject("{\"cookie\":\"eyJwYXNzd29yZCI6ODM5MTY5ODE5LCJkZXZ0eXBlIjoxMDAyNiwiZGV2bmFtZSI6IuaZuuiDvemBpeaOpyIsImxvY2siOmZhbHNlLCJhZXNrZXkiOiIzZjQ3NmM3Zjc2YmFlMjZlYWMyZDU5NWVlM2EwY2Y0ZCIsInRlcm1pbmFsaWQiOjEsImV4dGVuZCI6IntcInByb3RvY29sXCI6MX0ifQ==\",\"endpointId\":\"00000000000000000000b4430dd51fe7\",\"extend\":\"\",\"familyId\":\"0155c8c0dc4425deab65a6677df8c794\",\"friendlyName\":\"RM pro/pro+/home\",\"gatewayId\":\"\",\"icon\":\"https://files.example/ec4/v1/system/configfile/openlimit/queryfile?mtag=appmanage&mkey=b5a99296d5aebfa4fa23134ed2e92163\",\"irdata\":\"\",\"mac\":\"b4:43:0d:d5:1f:e7\",\"order\":0,\"productId\":\"0000000000000000000000002a270000\",\"roomId\":\"2009165364169568239\",\"type\":10026,\"vGroup\":\"\"}",
                BLEndpointInfo.class));
        BLGroupList<BLEndpointInfo> livingGroupList = new BLGroupList<>(roomName, devStubInfoList);
        mEndPointList.add(livingGroupList);

        devStubInfoList = new ArrayList<>();
        roomName = "餐厅";
        devStubInfoList.add(JSON.parseObject("{\"cookie\":\"eyJwYXNzd29yZCI6ODM5MTY5ODE5LCJkZXZ0eXBlIjoxMDAyNiwiZGV2bmFtZSI6IuaZuuiDvemBpeaOpyIsImxvY2siOmZhbHNlLCJhZXNrZXkiOiIzZjQ3NmM3Zjc2YmFlMjZlYWMyZDU5NWVlM2EwY2Y0ZCIsInRlcm1pbmFsaWQiOjEsImV4dGVuZCI6IntcInByb3RvY29sXCI6MX0ifQ==\",\"endpointId\":\"00000000000000000000b4430dd51fe8\",\"extend\":\"\",\"familyId\":\"0155c8c0dc4425deab65a6677df8c794\",\"friendlyName\":\"RM pro/pro+/home\",\"gatewayId\":\"\",\"icon\":\"https://files.example/ec4/v1/system/configfile/openlimit/queryfile?mtag=appmanage&mkey=b5a99296d5aebfa4fa23134ed2e92163\",\"irdata\":\"\",\"mac\":\"b4:43:0d:d5:1f:e7\",\"order\":0,\"productId\":\"0000000000000000000000002a270000\",\"roomId\":\"2009165364169568239\",\"type\":10026,\"vGroup\":\"\"}",
                BLEndpointInfo.class));
        BLGroupList<BLEndpointInfo> groupList = new BLGroupList<>(roomName, devStubInfoList);
        mEndPointList.add(groupList);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Until this line runs, mSelectDeviceAdapter is null, so refreshData and
        // getSelectedDevList depend on the view having been created.
        mSelectDeviceAdapter = new SceneRoomDevAdapter(mApplication, mEndPointList);
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.setAdapter(mSelectDeviceAdapter);
        mShlRoom.setSticky(true);

        // The view is attached before the load is requested so that the presenter can deliver its
        // result through refreshData.
        mListPwrDevPresenter.attachView(this);
        mListPwrDevPresenter.loadAllDevSupportPwr();

        // The selection listener is passed on only here, so setOnSelectionChangeListener has an
        // effect only if it is called before the view is created.
        if (mOnSelectionChangeListener != null) {
            mSelectDeviceAdapter.setOnSelectionChangeListener(mOnSelectionChangeListener);
        }
    }

    @Override
    public void refreshData(List<BLGroupList<BLEndpointInfo>> groupList) {
        // The list is refilled first, then the initial selections are reapplied, and only after
        // that is the adapter notified and the listener given the refreshed groups.
        if (mEndPointList != null) {
            mEndPointList.clear();
            mEndPointList.addAll(groupList);
            mSelectDeviceAdapter.refreshInitialSelections(mInitialDevList);
        }
        mSelectDeviceAdapter.notifyDataSetChanged();
        if (mOnDevListRefreshListener != null) {
            mOnDevListRefreshListener.onRefresh(mEndPointList);
        }
    }

    public void setOnDevListRefreshListener(
            OnDevListRefreshListener onDevListRefreshListener) {
        this.mOnDevListRefreshListener = onDevListRefreshListener;
    }

    public void setOnSelectionChangeListener(
            SceneRoomDevAdapter.OnSelectionChangeListener onSelectionChangeListener) {
        this.mOnSelectionChangeListener = onSelectionChangeListener;
    }

    public ArrayList<BLEndpointInfo> getSelectedDevList() {
        return mSelectDeviceAdapter.getSelectedList();
    }

    /**
     * Called at the end of each refreshData with the refilled group list.
     */
    public interface OnDevListRefreshListener {
        void onRefresh(List<BLGroupList<BLEndpointInfo>> endPointList);
    }
}
