/*
 * Shows a list of discovered devices, given as Parcelable entries that may be BLDNADevice,
 * FastconEndpointInfo or Wi-Fi ScanResult objects, lets the user pick one and passes it to
 * FindDeviceListPresenter when the next button is pressed. The presenter answers through the view
 * interface, setting the button label and calling one of the to...Activity methods that open the
 * next screen. The int extra "type" sets mPageType and changes the page: 2 shows the skip row, a
 * cancel button and a leave confirmation, 0 allows ignoring entries by long press, and any value
 * but 1 probes for devices while resumed. The selection lives in the adapter position, in
 * mSelectDid and in the next button's visibility, and notifyProductDataChanged uses mSelectDid to
 * find the entry again after the presenter replaces the list.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.presenter.FindDeviceListPresenter;
import cn.com.broadlink.unify.app.product.view.IFindDeviceListMvpView;
import cn.com.broadlink.unify.app.product.view.adapter.ProbeDeviceListAdpter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.facade.annotation.Route;

import dagger.android.AndroidInjection;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

@Route(path = "/product/addlist")
public class FindDeviceListActivity extends TitleActivity implements IFindDeviceListMvpView, ProbeDeviceListAdpter.DeviceProducProvider {

    /**
     * Both are set by AndroidInjection.inject in onCreate and are null before that call.
     */
    public FindDeviceListPresenter mFindDeviceListPresenter;
    public BLEndpointDataManager   mEndpointDataManager;

    @BLViewInject(id = R.id.pb_title)
    public ProgressBar mPBTitle;

    @BLViewInject(id = R.id.tv_title, textKey = R.string.common_device_discover_add_devices)
    public TextView mTVTitle;

    @BLViewInject(id = R.id.tv_hint, textKey = R.string.common_device_discover_add_devices_tips)
    public TextView mTVHint;

    @BLViewInject(id = R.id.tv_skip, textKey = R.string.common_roomset_none_my_devices)
    public TextView mTVSkip;

    @BLViewInject(id = R.id.device_listview)
    public RecyclerView mDeviceListView;

    @BLViewInject(id = R.id.rl_skip)
    public RelativeLayout mRLSkip;

    @BLViewInject(id = R.id.btn_next, textKey = R.string.common_device_discover_add_to_home)
    public TextView       mBtnNext;

    public ProbeDeviceListAdpter mDeviceAdapter;
    /**
     * Replaced in initData by the list from the Intent; the adapter is built on this same object,
     * so notifyProductDataChanged refills it with clear and addAll instead of assigning a new
     * list, which keeps adapter and activity looking at the same entries.
     */
    public ArrayList<Parcelable> mDeviceList = new ArrayList<>();
    /**
     * 0：普通模式  1:没有调起配网时的配网流程   2：配网流程
     */
    public int  mPageType   = 0;
    /**
     * Identifier of the chosen entry, the DID for DNA and Fastcon devices and the SSID for a
     * ScanResult; the empty string means nothing is chosen, so no entry matches it during a
     * refresh.
     */
    public String mSelectDid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before attachView because the presenter field is null until then,
        // and initData must run before initView because the adapter is created on mDeviceList.
        AndroidInjection.inject(this);
        setContentView(R.layout.activity_find_device_list);
        initData();
        mFindDeviceListPresenter.attachView(this);
        initView();
        setListener();
    }


    private void initData() {

        // Reads "INTENT_ARRAY" first and falls back to "deviceList" only when that is missing or
        // empty; for example a caller sending just "deviceList" with three devices gets those
        // three listed.
        mDeviceList = getIntent().getParcelableArrayListExtra("INTENT_ARRAY");
        mPageType = getIntent().getIntExtra("type", 0);
        if (mDeviceList == null || mDeviceList.isEmpty()) {
            mDeviceList = getIntent().getParcelableArrayListExtra("deviceList");
        }
    }

    private void initView() {

        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        //屏蔽左滑返回
        setSwipeBackEnable(false);
        mDeviceAdapter = new ProbeDeviceListAdpter(mDeviceList, this);
        mDeviceListView.setLayoutManager(new LinearLayoutManager(this));
        mDeviceListView.setAdapter(mDeviceAdapter);
        // Type 2 reveals the skip row, type 0 swaps in the select-or-ignore hint, and type 1 keeps
        // the hint text set through BLViewInject.
        if (mPageType == 2) {
            mRLSkip.setVisibility(View.VISIBLE);
        } else if (mPageType == 0) {
            mTVHint.setText(BLMultiResourceFactory.text(R.string.common_main_add_device_select_or_ignored));
        }
    }

    private void setListener() {

        // In type 2 leaving needs confirmation through showCancelDialog; every other type closes
        // straight to the home route.
        if (mPageType == 2) {
            addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), getResources().getColor(R.color.text_hint), new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {

                    showCancelDialog();
                }
            });
        } else {
            addLeftBtn(getResources().getDrawable(R.mipmap.icon_nav_blackclose), new OnSingleClickListener() {
                @Override
                public void doOnClick(View v) {

                    toHomepageActivity();
                }
            });
        }
        mDeviceAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {

                selectPosition(position);
            }
        });
        // Ignoring entries by long press is offered only in type 0.
        if (mPageType == 0) {
            mDeviceAdapter.setOnItemLongClickListener(new BLBaseRecyclerAdapter.OnLongClickListener() {
                @Override
                public boolean onLongClick(final int position) {

                    // Keeps the object, not the position, because the list can be refilled while
                    // the dialog is open; the confirm handler finds it again with indexOf and does
                    // nothing to the list if it is gone.
                    final Parcelable device = mDeviceList.get(position);
                    BLAlertDialog mIgnoreDialog = BLAlertDialog.Builder(FindDeviceListActivity.this)
                            .setTitle(BLMultiResourceFactory.text(R.string.common_main_add_device_sure_ignored))
                            .setMessage(BLMultiResourceFactory.text(R.string.common_main_add_device_ignored_dont_find))
                            .setConfimButton(BLMultiResourceFactory.text(R.string.common_main_add_device_ignored), new BLAlertDialog.OnBLDialogBtnListener() {
                                @Override
                                public void onClick(Button button) {

                                    // The key handed to addIgnoreDid is the DID for DNA and
                                    // Fastcon devices and the BSSID for a ScanResult; an entry of
                                    // any other type is not recorded but is still removed below.
                                    String did = null;
                                    if (device instanceof BLDNADevice) {
                                        did = ((BLDNADevice) device).getDid();
                                    } else if (device instanceof FastconEndpointInfo) {
                                        did = ((FastconEndpointInfo) device).getDid();
                                    } else if (device instanceof ScanResult) {
                                        did = ((ScanResult) device).BSSID;
                                    }
                                    if (did != null) {
                                        mFindDeviceListPresenter.addIgnoreDid(did);
                                    }
                                    // Keeps the adapter selection on the same entry after removal:
                                    // with entry 3 selected, removing entry 1 moves the selection
                                    // to 2, removing entry 3 clears it and hides next, and
                                    // removing entry 4 leaves it at 3.
                                    int index = mDeviceList.indexOf(device);
                                    if (index >= 0) {
                                        int selected = mDeviceAdapter.getSelectPostion();
                                        mDeviceList.remove(index);
                                        if (selected == index) {
                                            clearSelect();
                                        } else if (selected > index) {
                                            mDeviceAdapter.setSelectPostion(selected - 1);
                                        }
                                    }
                                    mDeviceAdapter.notifyDataSetChanged();

                                }
                            });
                    mIgnoreDialog.setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel)).show();
                    return true;
                }
            });
        }
        mBtnNext.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {

                // Bounds checked because the selection is -1 after clearSelect and can point past
                // the end after a refresh that dropped the chosen entry.
                int selectPosition = mDeviceAdapter.getSelectPostion();
                if (selectPosition >= 0 && selectPosition < mDeviceList.size()) {
                    Parcelable device = mDeviceList.get(selectPosition);
                    mFindDeviceListPresenter.toAddDevice(device);
                }
            }
        });
        mTVSkip.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // Skip leaves discovery and opens the first add-device guide screen.
                Intent intent=new Intent(FindDeviceListActivity.this, AddDeviceGuide1Activity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * 点击设备
     */
    private void selectPosition(int position) {

        // Fastcon entries must pass two checks before they can be chosen; every other entry type
        // is chosen at once.
        Parcelable device = mDeviceList.get(position);
        if (device instanceof FastconEndpointInfo) {
            FastconEndpointInfo info = (FastconEndpointInfo) device;
            // Looked up by the entry's parent DID, and used below for the local check and for the
            // friendly name shown in the dialog.
            BLEndpointInfo endpointInfo = mEndpointDataManager.endpointInfo(info.getpDid());
            //判断gateway是否存在了
            if (mFindDeviceListPresenter.gatewayNotExist(info)) {
                BLAlertDialog tipDialog = BLAlertDialog
                        .Builder(FindDeviceListActivity.this)
                        .setMessage(BLMultiResourceFactory.text(R.string.common_add_device_fastcon_device_no_master_pop_up_content));
                tipDialog.setConfimButton(BLMultiResourceFactory.text(R.string.common_device_configure_done)).show();
                clearSelect();
                return;
            }

            // The entry can be chosen when the presenter reports its product as a sub-device or
            // the parent endpoint is local; otherwise a dialog naming the parent asks the user to
            // check the network, and the selection is cleared.
            if (mFindDeviceListPresenter.isSubDev(info.getPid()) || BLEndpointOnlineStatusHelper.getInstance().isLocal(endpointInfo.getEndpointId())) {
                mDeviceAdapter.setSelectPostion(position);
                // The second argument is true only in type 2; the presenter picks the label and
                // hands it back through setNextButtonText.
                mFindDeviceListPresenter.setNextButtonText(device, mPageType == 2);
                mBtnNext.setVisibility(View.VISIBLE);
                mSelectDid = ((FastconEndpointInfo) device).getDid();
                return;
            }
            BLAlertDialog tipDialog = BLAlertDialog
                    .Builder(FindDeviceListActivity.this)
                    .setMessage(BLMultiResourceFactory.text(R.string.common_add_device_fastcon_device_check_ssid_pop_up_content, endpointInfo.getFriendlyName()));
            tipDialog.setConfimButton(BLMultiResourceFactory.text(R.string.common_device_configure_done)).show();
            clearSelect();
        } else {
            mDeviceAdapter.setSelectPostion(position);
            mFindDeviceListPresenter.setNextButtonText(device, mPageType == 2);
            mBtnNext.setVisibility(View.VISIBLE);
            if (device instanceof BLDNADevice) {
                mSelectDid = ((BLDNADevice) device).getDid();
            } else if (device instanceof FastconEndpointInfo) {
                mSelectDid = ((FastconEndpointInfo) device).getDid();
            } else if (device instanceof ScanResult) {
                // ScanResult entries are tracked by SSID here and in notifyProductDataChanged,
                // while ignoring them records the BSSID.
                mSelectDid = ((ScanResult) device).SSID;
            }
        }
    }

    @Override
    public void notifyProductDataChanged(ArrayList<Parcelable> deviceList) {

        if (deviceList != null) {
            mDeviceList.clear();
            mDeviceList.addAll(deviceList);
        }
        mDeviceAdapter.notifyDataSetChanged();
        boolean hasDevice = false;
        // Reselects the first entry whose DID or SSID equals mSelectDid through selectPosition, so
        // the Fastcon checks run again and may clear the choice; when nothing matches only the
        // next button is hidden, and mSelectDid is kept so the entry is chosen again if it
        // reappears in a later refresh.
        for (int i = 0; i < mDeviceList.size(); i++) {
            Parcelable device = mDeviceList.get(i);
            if (device instanceof BLDNADevice && mSelectDid.equals(((BLDNADevice) device).getDid())) {
                selectPosition(i);
                hasDevice = true;
                break;
            }
            if (device instanceof FastconEndpointInfo && mSelectDid.equals(((FastconEndpointInfo) device).getDid())) {
                selectPosition(i);
                hasDevice = true;
                break;
            }
            if (device instanceof ScanResult && mSelectDid.equals(((ScanResult) device).SSID)) {
                selectPosition(i);
                hasDevice = true;
                break;
            }
        }
        if (!hasDevice) {
            mBtnNext.setVisibility(View.GONE);
        }
    }


    /**
     * Resets the three pieces of selection state together, so the next button never stays visible
     * with no chosen entry.
     */
    private void clearSelect() {

        mSelectDid = "";
        mDeviceAdapter.setSelectPostion(-1);
        mBtnNext.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {

        super.onResume();
        // Type 1 does not probe, and probing is started with true only in type 0; endpoint status
        // is watched in every type, and onPause undoes both in the same way.
        if (mPageType != 1) {
            mFindDeviceListPresenter.registerProbeDeviceListener(mPageType == 0 ? true : false);
            mPBTitle.setVisibility(View.VISIBLE);
        }
        mFindDeviceListPresenter.registerEndpointStatus();
    }

    @Override
    public void onPause() {

        super.onPause();
        // 无配网时添加不需要停止扫描
        if (mPageType != 1) {
            mFindDeviceListPresenter.removeProbeDeviceListener();
        }
        mFindDeviceListPresenter.unregisterEndpointStatus();
    }


    @Override
    public void onBackPressed() {

        // Back in type 2 shows the same leave confirmation as the cancel button.
        if (mPageType == 2) {
            showCancelDialog();
        } else {
            back();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Detaches after the superclass teardown, pairing with attachView in onCreate.
        mFindDeviceListPresenter.detachView();
    }

    private void showCancelDialog() {

        // The confirm button only closes the dialog so setup goes on; the cancel button is the one
        // that leaves for the home route.
        BLAlertDialog messageDialog = BLAlertDialog.Builder(this)
                .setMessage(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup_notice))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_discover_continue_setup))
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup), new BLAlertDialog.OnBLDialogBtnListener() {
                    @Override
                    public void onClick(Button button) {

                        toHomepageActivity();
                    }
                });
        messageDialog.show();
    }

    private void toHomepageActivity() {

        // Opens the home route through ARouter; this activity is not finished here.
        ARouter.getInstance().build("/common/home").navigation();
    }

    @Override
    public void toAddWiFiDeviceActivity(BLDNADevice device, BLProductInfo productInfo) {

        // Wi-Fi devices go to room choice in type 2 and to home choice otherwise, while
        // sub-devices below always go to room choice.
        Intent intent = new Intent(FindDeviceListActivity.this, mPageType == 2 ? FindDeviceChooseRoomActivity.class : FindDeviceChooseHomeActivity.class);
        intent.putExtra("INTENT_DEVICE", device);
        intent.putExtra("mProductInfo", productInfo);
        startActivity(intent);
    }

    @Override
    public void toAddSubDeviceActivity(BLDNADevice device, BLProductInfo productInfo) {

        Intent intent = new Intent(FindDeviceListActivity.this, FindDeviceChooseRoomActivity.class);
        intent.putExtra("INTENT_DEVICE", device);
        intent.putExtra("mProductInfo", productInfo);
        startActivity(intent);
    }

    @Override
    public void toAddFastconSubDeviceActivity(BLDNADevice device, BLProductInfo productInfo) {

        Intent intent = new Intent(FindDeviceListActivity.this, FindDeviceAddActivity.class);
        intent.putExtra("INTENT_DEVICE", device);
        intent.putExtra("mProductInfo", productInfo);
        // Both Fastcon routes open FindDeviceAddActivity with the same extras and differ only in
        // INTENT_CONFIG_TYPE.
        intent.putExtra("INTENT_CONFIG_TYPE", FindDeviceAddActivity.CONFIG_FASTCON_SUB);
        startActivity(intent);
    }

    @Override
    public void toAddFastconDeviceActivity(BLDNADevice device, BLProductInfo productInfo) {

        Intent intent = new Intent(FindDeviceListActivity.this, FindDeviceAddActivity.class);
        intent.putExtra("INTENT_DEVICE", device);
        intent.putExtra("mProductInfo", productInfo);
        intent.putExtra("INTENT_CONFIG_TYPE", FindDeviceAddActivity.CONFIG_FASTCON);
        startActivity(intent);
    }

    @Override
    public void toAPConnectActivity(ScanResult info) {

        Intent intent = new Intent(this, ApConfigDeviceApScanActivity.class);
        // The ScanResult is passed on as the Parcelable extra "INTENT_WIFI" for the AP scan
        // screen.
        intent.putExtra("INTENT_WIFI", info);
        startActivity(intent);
    }

    @Override
    public BLProductInfo productInfo(String did) {

        // Lets the adapter look up product data for a DID through the presenter.
        return mFindDeviceListPresenter.productInfo(did);
    }

    @Override
    public Context getContext() {

        return this;
    }

    @Override
    public BLProgressDialog progressDialog() {

        // Builds a new dialog on each call; showing and dismissing it is left to the caller.
        return BLProgressDialog.createDialog(this, BLMultiResourceFactory.text(R.string.common_general_downloading));
    }

    @Override
    public void setNextButtonText(String text) {
        mBtnNext.setText(text);
    }
}
