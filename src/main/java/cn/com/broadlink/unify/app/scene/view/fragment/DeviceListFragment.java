/*
 * Shows the endpoints of one room in a vertical RecyclerView. onCreate reads the room id from the
 * "INTENT_ID" argument, and onViewCreated binds a DeviceListAdapter to the shared mEndpointList.
 * Each time the fragment becomes visible, the list is refilled from the endpoint manager's cache
 * for that room and the adapter is told to redraw. The endpoint manager arrives by injection in
 * onAttach, so it has to be set before the first visibility change reads it.
 */
package cn.com.broadlink.unify.app.scene.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.scene.view.adapter.DeviceListAdapter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备管理-设备列表 设备页面的 设备
 *
 */
public class DeviceListFragment extends BaseFragment {

    /**
     * Room id from the "INTENT_ID" argument; it stays null when the fragment has no arguments.
     */
    public String            mRoomID;

    public BLEndpointDataManager     mEndpointDataManager;

    /**
     * The adapter is built around this same list instance, so the list is cleared and refilled in
     * place rather than replaced.
     */
    public List<BLEndpointInfo> mEndpointList = new ArrayList<>();

    @BLViewInject(id = R.id.rv_content)
    public RecyclerView     mRvContent;

    public DeviceListAdapter mDeviceListAdapter;

    // ========================================================================
    // ============================ Fragment life ======================
    // ========================================================================

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Sets mEndpointDataManager, which onFragmentVisibleChange reads.
        AndroidSupportInjection.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRoomID = bundle.getString("INTENT_ID");
        }
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        if(isVisible){
            // Clearing first keeps entries from piling up when the fragment becomes visible more
            // than once.
            mEndpointList.clear();
                mEndpointList.addAll(mEndpointDataManager.endpointCacheListByRoom(mRoomID));


            mDeviceListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mRvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        mDeviceListAdapter = new DeviceListAdapter(getActivity(), mEndpointList);
        mRvContent.setAdapter(mDeviceListAdapter);

        // A click listener is installed, but its body does nothing.
        mDeviceListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public int provideLayout() {
        return R.layout.activity_recyclerview;
    }

}
