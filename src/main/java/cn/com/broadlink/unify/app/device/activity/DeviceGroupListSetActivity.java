/*
 * Lists a device's switch groups and opens a per-group settings screen when one is tapped.
 * onCreate injects the presenter, reads the endpoint from the intent, attaches the view and binds
 * a RecyclerView adapter to mDefaultGroupList. It then asks the presenter to load groups for the
 * product id, and onLoadDeviceGroupSuccess refills that list, keeping only groups that match the
 * product profile. Taps are ignored in shared-device mode or for non-admin users. onResume fetches
 * the endpoint again and refreshes the adapter, so changes made on the detail screen show up when
 * the user returns.
 */
package cn.com.broadlink.unify.app.device.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.adapter.DeviceGroupListAdapter;
import cn.com.broadlink.unify.app.device.presenter.DeviceGroupListSetPresenter;
import cn.com.broadlink.unify.app.device.view.IDeviceGroupListSetMvpView;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.h5_bridge.constants.DeviceModeConfig;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

public class DeviceGroupListSetActivity extends TitleActivity implements IDeviceGroupListSetMvpView {

    @BLViewInject(id = R.id.rcv_group_list)
    public RecyclerView      mRcvGroupList;
    public BLEndpointInfo    mBLEndpointInfo;
    /**
     * The adapter is built over this same list object, which is only cleared and refilled, never
     * replaced, so refreshes show new contents.
     */
    public List<BLProductProfileInfo.GroupInfo> mDefaultGroupList          = new ArrayList<>();
    public DeviceGroupListAdapter               mDeviceGroupListAdapter;

    public DeviceGroupListSetPresenter mDeviceGroupListSetPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Here injection runs before super.onCreate; the presenter must be set before initData
        // attaches the view.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_group_list_set);
        setTitle(R.string.common_general_each_switch_rename);
        setBackBlackVisible();
        // The order matters. initData sets mBLEndpointInfo and attaches the view before
        // loadProductGroups reads the product id, and initView creates the adapter before
        // setListener registers on it.
        initData();
        initView();
        setListener();
        mDeviceGroupListSetPresenter.loadProductGroups(mBLEndpointInfo.getProductId());
    }

    private void initData() {
        mBLEndpointInfo = getIntent().getParcelableExtra("INTENT_DEVICE");
        mDeviceGroupListSetPresenter.attachView(this);
    }

    private void initView() {
        mRcvGroupList.setLayoutManager(new LinearLayoutManager(this));
        mDeviceGroupListAdapter = new DeviceGroupListAdapter(mDefaultGroupList);
        mRcvGroupList.setAdapter(mDeviceGroupListAdapter);
    }

    private void setListener() {
        mDeviceGroupListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Taps are dropped silently in shared mode and for non-admins, so the list is
                // read-only for them.
                if(DeviceModeConfig.type == DeviceModeConfig.DeviceType.SHARED){
                    return;
                }
                if(!BLUserPermissions.isAdmin()){
                    return;
                }
                // The profile group matched by params is what gets passed on, not the list entry
                // itself.
                BLProductProfileInfo.GroupInfo groupInfo = queryGroupInfo(mDefaultGroupList.get(position).getParams());
                if (groupInfo != null) {
                    Intent intent = new Intent(DeviceGroupListSetActivity.this, DeviceGroupSetActivity.class);
                    intent.putExtra("did", mBLEndpointInfo.getEndpointId());
                    intent.putExtra("group", groupInfo);
                    intent.putExtra("INTENT_APPLIANCE",
                            mDeviceGroupListAdapter.groupAppliance(position));
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Finds the product-profile group whose params equal the given ones as sets: each list must
     * contain all of the other's items. For example, [a,b] matches a group with [b,a], but [a]
     * does not match [a,b]. It returns the first match, or null when the profile is missing, has
     * no groups, params is null, or nothing matches.
     */
    private BLProductProfileInfo.GroupInfo queryGroupInfo(List<String> params) {
        BLProductProfileInfo blProductProfileInfo = EndpointProfileTools.profileInfoByPid(mBLEndpointInfo.getProductId());
        if (blProductProfileInfo == null || blProductProfileInfo.getGroups() == null
                || blProductProfileInfo.getGroups().isEmpty()) {
            return null;
        }
        List<BLProductProfileInfo.GroupInfo> groups = blProductProfileInfo.getGroups();
        if (groups != null && params != null) {
            for (BLProductProfileInfo.GroupInfo groupInfo : groups) {
                if (groupInfo.getParams().containsAll(params) && params.containsAll(groupInfo.getParams())) {
                    return groupInfo;
                }
            }
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mDeviceGroupListSetPresenter.detachView();
    }

    @Override
    public void onLoadDeviceGroupSuccess(List<BLProductProfileInfo.GroupInfo> groups) {
        if (null != groups) {
            // Clearing first keeps repeated loads from adding duplicates; when groups is null, the
            // current list is left untouched.
            mDefaultGroupList.clear();
            for (BLProductProfileInfo.GroupInfo groupInfo : groups) {
                // Groups that have no matching entry in the product profile are dropped, so every
                // listed row can be opened by queryGroupInfo later.
                BLProductProfileInfo.GroupInfo blGroupInfo = queryGroupInfo(groupInfo.getParams());
                if(blGroupInfo != null) {
                    mDefaultGroupList.add(groupInfo);
                }
            }
            // The adapter's refresh takes the endpoint, so rows are redrawn against the current
            // device data.
            mDeviceGroupListAdapter.notifyDataSetChanged(mBLEndpointInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The endpoint is fetched again by id on every resume, which also runs after onCreate, so
        // values changed elsewhere replace the copy from the intent.
        mBLEndpointInfo = mDeviceGroupListSetPresenter.endpointInfo(mBLEndpointInfo.getEndpointId());
        mDeviceGroupListAdapter.notifyDataSetChanged(mBLEndpointInfo);
    }
}
