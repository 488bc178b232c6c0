/*
 * Lets the user pick a gateway for a device being added. The gateway endpoints, a serial string, a
 * product and a device id arrive as intent extras. The endpoints are sorted into online entries,
 * then an offline header string, then offline entries, and shown by a GateWayListAdapter. Tapping
 * a non-header row selects it and reveals the confirm button. Confirm either opens the gateway's
 * page with a productAdd action when the serial starts with "tc", or asks
 * FastconWhiteListPresenter to add the device; its onAddSuccess then opens the room chooser.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.adapter.GateWayListAdapter;
import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
import cn.com.broadlink.unify.app.main.presenter.helper.FastconWhiteListPresenter;
import cn.com.broadlink.unify.app.main.view.IFastconWhiteListView;
import cn.com.broadlink.unify.app.product.view.activity.FindDeviceChooseRoomActivity;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import dagger.android.AndroidInjection;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

public class GateWayListActivity extends TitleActivity implements IFastconWhiteListView {

    @BLViewInject(id = R.id.dev_recyclerview)
    public RecyclerView mDevRecyclerview;

    @BLViewInject(id = R.id.tv_tip, textKey = R.string.common_profile_subdevice_select_gateway)
    public TextView mTvTip;

    @BLViewInject(id = R.id.btn_confirm, textKey = R.string.common_confirm_button)
    public Button mBtnConfirm;

    @BLViewInject(id = R.id.ll_content)
    public LinearLayout mLLContent;

    @BLViewInject(id = R.id.ll_error)
    public LinearLayout mLLError;

    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_profile_device_select_gateway)
    public TextView mTvTitle;

    @BLViewInject(id = R.id.tv_error, textKey = R.string.common_add_device_scan_device_no_gateway_content)
    public TextView mTVError;

    public BLRoomDataManager mRoomDataManager;

    public GateWayListAdapter mGateWayAdapter;

    public List<BLEndpointInfo> mGateWayEndpoints;

    /**
     * Mixed list of BLEndpointInfo rows and String header rows; positions reported by the adapter
     * index into this list.
     */
    public List<Object> mDatas = new ArrayList<>();

    public String mSn;

    public BLProductInfo mProductInfo;

    public String mDid;

    public FastconWhiteListPresenter mFastconWhiteListPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gateway_list);
        // Runs after setContentView but before attachView; mFastconWhiteListPresenter and
        // mRoomDataManager are null until this line.
        AndroidInjection.inject(this);
        mFastconWhiteListPresenter.attachView(this);

        // Each extra that is missing leaves its field null; a null endpoint list is handled as
        // empty by initData and by the check below.
        mGateWayEndpoints = getIntent().getParcelableArrayListExtra("INTENT_ARRAY");
        mSn = getIntent().getStringExtra("ITENT_VALUE");
        mProductInfo = getIntent().getParcelableExtra("INTENT_PRODUCT");
        mDid = getIntent().getStringExtra("INTENT_DID");

        // initData must run before setListener, because setListener registers a listener on
        // mGateWayAdapter, which initData creates.
        initData();
        initview();

        setListener();
        // With no endpoints the adapter is still built, but over an empty list, and the content
        // area is swapped for the error panel.
        if (mGateWayEndpoints == null || mGateWayEndpoints.size() == 0) {
            mLLContent.setVisibility(View.GONE);
            mLLError.setVisibility(View.VISIBLE);
        }
    }

    private void initview() {
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
    }

    /**
     * Example: endpoints A online, B offline and C online give mDatas = [A, C, offline text, B].
     * Position 2 is the header, so only rows 0, 1 and 3 can be chosen.
     */
    private void initData() {
        List<BLEndpointInfo> online = new ArrayList<>();
        List<BLEndpointInfo> offline = new ArrayList<>();

        if (mGateWayEndpoints != null) {
            for (BLEndpointInfo endpoint : mGateWayEndpoints) {
                if (BLEndpointOnlineStatusHelper.getInstance().isOffline(endpoint.getEndpointId())) {
                    offline.add(endpoint);
                } else {
                    online.add(endpoint);
                }
            }
        }

        mDatas.addAll(online);

        // The header string is added only when at least one offline endpoint exists, so an
        // all-online list has no header row.
        if (offline.size() > 0) {
            String txtOffline = BLMultiResourceFactory.text(R.string.common_profile_device_offline);
            mDatas.add(txtOffline);
            mDatas.addAll(offline);
        }

        // The tip asking the user to select a gateway shows only when at least one online gateway
        // exists.
        if (online.size() == 0) {
            mTvTip.setVisibility(View.GONE);
        } else {
            mTvTip.setVisibility(View.VISIBLE);
        }

        // The adapter receives both the mixed list and the separate offline sublist.
        mGateWayAdapter = new GateWayListAdapter(this, mDatas, mRoomDataManager, offline);
        //设置布局管理器
        mDevRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        //设置Adapter
        mDevRecyclerview.setAdapter(mGateWayAdapter);
    }

    private void setListener() {
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Cancel routes to "/common/home" through ARouter and does not call finish here.
                ARouter.getInstance().build("/common/home").navigation();
            }
        });
        mGateWayAdapter.setOnItemClickListener(new GateWayListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isGroupHeader) {
                // A position of -1 or a header row changes nothing, so the confirm button appears
                // only after a real gateway is chosen.
                if (position == -1 || isGroupHeader) {
                    return;
                }
                mGateWayAdapter.setSelectPosition(position);
                mBtnConfirm.setVisibility(View.VISIBLE);
            }
        });

        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = mGateWayAdapter.getSelectPosition();
                if (position == -1) {
                    return;
                }
                // The cast holds because a selection is only set for non-header positions, and
                // those hold BLEndpointInfo objects.
                BLEndpointInfo blEndpointInfo = (BLEndpointInfo) mDatas.get(position);
                // The null check guards isTcDev, which calls startsWith on its argument. Example:
                // serial "tc123" builds the path "?action=productAdd&sn=tc123" for the chosen
                // gateway's page.
                if (mSn != null && isTcDev(mSn)) {//是tc设备
                    String path = "?action=productAdd&sn=" + mSn;
                    new IntoDeviceMainPageHelper(GateWayListActivity.this).navigation(blEndpointInfo, path);
                } else {
                    mFastconWhiteListPresenter.addDevice(blEndpointInfo.getEndpointId(), mDid, mProductInfo);
                }
            }
        });
    }

    public boolean isTcDev(String sn) {
        // The prefix match is case-sensitive, so "TC123" returns false and takes the presenter
        // branch.
        if (sn.startsWith("tc")) {
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFastconWhiteListPresenter.detachView();
    }

    @Override
    public BLProgressDialog progressDialog() {
        return BLProgressDialog.createDialog(this);
    }

    /**
     * Passes the added device and its product to the room chooser under the keys "INTENT_DEVICE"
     * and "mProductInfo"; this screen stays on the stack.
     */
    @Override
    public void onAddSuccess(BLDNADevice bldnaDevice, BLProductInfo productInfo) {
        Intent intent = new Intent();
        intent.setClass(GateWayListActivity.this, FindDeviceChooseRoomActivity.class);
        intent.putExtra("INTENT_DEVICE", bldnaDevice);
        intent.putExtra("mProductInfo", productInfo);
        startActivity(intent);
    }
}
