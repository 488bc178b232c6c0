/*
 * Lists the RM-type devices from the endpoint cache so the user can pick one to add a control to.
 * When the app config flag allows it, a phone IR entry comes first. Online devices follow, then a
 * titled section of offline devices. onCreate injects the data managers, then initData builds
 * mData and initView creates the adapter over it. setListener runs last because it needs that
 * adapter. Tapping a device row opens the device's main page with the productAdd action.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.adapter.RMDeviceListAdapter;
import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

public class RMDeviceListActivity extends TitleActivity {

    @BLViewInject(id = R.id.rv_content)
    public RecyclerView mRVContent;

    @BLViewInject(id = R.id.ll_content)
    public LinearLayout mLLContent;

    @BLViewInject(id = R.id.ll_error)
    public LinearLayout mLLError;

    @BLViewInject(id = R.id.tv_error, textKey = R.string.common_ir_ir_control_add_no_devie)
    public TextView    mTVError;

    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_ir_ir_control_add_title)
    public TextView    mTVTitle;

    public RMDeviceListAdapter mAdapter;

    /**
     * Holds mixed types in display order: an optional RMDeviceListAdapter.Path at index 0, online
     * BLEndpointInfo entries, then a String section title and the offline BLEndpointInfo entries.
     * The adapter receives this same list.
     */
    public List<Object>        mData           = new ArrayList<Object>();

    public BLEndpointDataManager       mEndpointDataManager;

    public BLRoomDataManager           mRoomDataManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before initData, which reads mEndpointDataManager and passes
        // mRoomDataManager to the adapter.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_rm_device_list);
        setTitle(BLMultiResourceFactory.text(R.string.common_ir_ir_control_ir_rf));
        setBackBlackVisible();

        initData();

        // Must follow initData, because mAdapter is only created inside initView.
        setListener();
    }

    private void initData() {
        // The phone IR entry is added only when AppFunctionConfigs.androidIREnable is set. It
        // always sits ahead of every device row.
        if (AppFunctionConfigs.androidIREnable) {
            RMDeviceListAdapter.Path path = new RMDeviceListAdapter.Path();
            path.setTitle(BLMultiResourceFactory.text(R.string.common_ir_ir_control_add_phone));
            path.setDesc(BLMultiResourceFactory.text(R.string.common_ir_ir_control_add_phone_tips));
            path.setPath("/ir/add");
            path.setPic(R.mipmap.icon_phone);
            mData.add(path);
        }

        List<BLEndpointInfo> offlines = new ArrayList<BLEndpointInfo>();
        List<BLEndpointInfo> onlines = new ArrayList<BLEndpointInfo>();
        List<BLEndpointInfo> endlist = mEndpointDataManager.endpointCacheList();
        for (BLEndpointInfo endpoint : endlist) {
            BLProductProfileInfo devType = EndpointProfileTools.profileInfoByDid(endpoint.getEndpointId());
            // Endpoints whose product profile is not an RM device are skipped. Within each group,
            // devices keep the order of the cache list.
            if (!EndpointProfileTools.isRMDevice(devType)) {
                continue;

            }
            // A device counts as online unless the online status helper reports it offline.
            if (!BLEndpointOnlineStatusHelper.getInstance().isOffline(endpoint.getEndpointId())) {
                onlines.add(endpoint);
            } else {
                offlines.add(endpoint);
            }
        }

        mData.addAll(onlines);

        // Offline devices are listed after their own section title
        if (offlines.size() > 0) {
            mData.add(BLMultiResourceFactory.text(R.string.common_ir_ir_control_add_offline_title));
            mData.addAll(offlines);
        }
        // The offline list is passed separately so the adapter gets it alongside mData.
        initView(offlines);
    }

    private void initView(List<BLEndpointInfo> offlines) {
        mAdapter = new RMDeviceListAdapter(this, mData, mRoomDataManager, offlines);
        mRVContent.setLayoutManager(new LinearLayoutManager(this));
        mRVContent.setAdapter(mAdapter);

        // mData is empty only when the phone entry is disabled and no RM device exists. In that
        // case the list area is hidden and the error layout is shown instead.
        if (mData.size() == 0) {
            mLLContent.setVisibility(View.GONE);
            mLLError.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        mAdapter.setOnItemClickListener(new RMDeviceListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position, boolean isChangeName) {
                // A position of -1 is ignored.
                if (position == -1) {
                    return;
                }
                // Clicks flagged as a name change do not open the device page.
                if (isChangeName) {
                    return;
                }
                // The cast relies on the adapter reporting plain clicks only for endpoint rows.
                // The Path entry and the offline title String are other types held in mData.
                BLEndpointInfo endpoint = (BLEndpointInfo) mData.get(position);
                IntoDeviceMainPageHelper deviceHelper = new IntoDeviceMainPageHelper(RMDeviceListActivity.this);
                deviceHelper.navigation(endpoint, "?action=productAdd");
            }

        });

    }
}
