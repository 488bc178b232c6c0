/*
 * Lists the Wi-Fi networks a device can join during setup in AP mode. Saved networks go in one
 * section and newly scanned ones in another. initData starts the presenter's scan timer, and the
 * presenter reports each result through onConfigApListFound. That callback rebuilds, in place,
 * three lists that the adapter shares by reference. Tapping a network opens the password screen
 * for a result, the hidden-SSID footer opens manual entry, and cancel or back asks before routing
 * home. onDestroy stops the timer and detaches the view.
 */
package cn.com.broadlink.unify.app.product.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.sdk.data.controller.BLAPInfo;
import cn.com.broadlink.tool.libs.common.tools.BLSpanUtils;
import cn.com.broadlink.tool.libs.common.ui.listener.OnSingleClickListener;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.WifiInfoModel;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.app.product.presenter.ProductConfigApListPrestener;
import cn.com.broadlink.unify.app.product.view.IProductConfigApListMvpView;
import cn.com.broadlink.unify.app.product.view.adapter.DeviceConfigApAdapter;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备配置，选择AP的wifi热点
 */
public class ProductConfigApListActivity extends TitleActivity implements IProductConfigApListMvpView {

    /**
     * Concatenation of mSaveSsidList followed by mFindSsidList; its indices are the adapter
     * positions that the item click handler reads back.
     */
    public List<BLAPInfo>      mAllSsidList  = new ArrayList<BLAPInfo>();
    /**
     * Empty when no network is saved; otherwise a title entry followed by the saved networks. The
     * adapter holds this same list object.
     */
    public List<BLAPInfo>      mSaveSsidList = new ArrayList<BLAPInfo>();
    /**
     * Always begins with the "choose a network" header entry, followed by scanned networks that
     * are not saved.
     */
    public List<BLAPInfo>      mFindSsidList = new ArrayList<BLAPInfo>();
    @BLViewInject(id = R.id.listview_ap_wifi)
    public RecyclerView        mListviewApWifi;

    @BLViewInject(id = R.id.txt_tip, textKey = R.string.common_device_congfig_wich_wifi_connect)
    public TextView            mTxtTip;

    @BLViewInject(id = R.id.tv_no_find, textKey = R.string.common_device_congfig_connot_fine_ssid)
    public TextView            mTVNoFind;
    public DeviceConfigApAdapter mConfigListAdapter;
    public ProductConfigApListPrestener mProductConfigApListPrestener;
    public WifiInfoModel             mWifiInfoModel;
    /**
     * Used when opening the password screen; its change-wifi button finishes with RESULT_OK back
     * to this screen.
     */
    public static final int          REQUEST_CODE = 1;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initData creates the presenter that initView attaches, and initView
        // creates the adapter that setListener uses.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_config_ap_list_select);
        initData();
        initView();
        setListener();
    }

    private void initData() {
        mWifiInfoModel = new WifiInfoModel(this);
        mProductConfigApListPrestener = new ProductConfigApListPrestener(this);
        
        // Before any scan result arrives, the find list and the whole list both hold only the
        // header entry.
        BLAPInfo blapInfo = new BLAPInfo();
        blapInfo.setSsid(BLMultiResourceFactory.text(R.string.common_device_congfig_choose_a_network));
        mFindSsidList.add(blapInfo);
        mAllSsidList.addAll(mSaveSsidList);
        mAllSsidList.addAll(mFindSsidList);

        // Results arrive later through onConfigApListFound; the timer is stopped in onDestroy.
        mProductConfigApListPrestener.startScanAPTimer();
    }

    private void initView() {
        setTitleBackgroundColor(getResources().getColor(R.color.title_bg_white));
        setSwipeBackEnable(false);
        
        mProductConfigApListPrestener.attachView(this);
        // The adapter keeps these exact list objects, so updateApListData clears and refills them
        // rather than assigning new lists.
        mConfigListAdapter = new DeviceConfigApAdapter(this, mSaveSsidList, mAllSsidList);
        mListviewApWifi.setLayoutManager(new LinearLayoutManager(this));
        mListviewApWifi.setAdapter(mConfigListAdapter);
        mTVNoFind.setText(new BLSpanUtils().append(BLMultiResourceFactory.text(R.string.common_device_congfig_connot_fine_ssid)).setUnderline().create());
    }
    
    private void setListener() {
        addLeftBtn(BLMultiResourceFactory.text(R.string.common_general_button_cancel), getResources().getColor(R.color.text_hint),
                new OnSingleClickListener() {
                    @Override
                    public void doOnClick(View v) {
                        showCancelDialog();
                    }
                });
        mConfigListAdapter.setOnItemClicListener(new DeviceConfigApAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int itemType) {
                // A position of -1 carries no row, so the click is ignored.
                if (position == -1) {
                    return;
                }
                // Among footer clicks, only the view tagged "hide_ssid" does anything: it opens
                // manual SSID entry.
                if (itemType == DeviceConfigApAdapter.FOOT_TYPE) {
                    Object tag = view.getTag();
                    if (tag.equals("hide_ssid")) {
                        // 隐藏的SSID
                        Intent intent = new Intent(ProductConfigApListActivity.this, ProductInputApWifiActivity.class);
                        startActivity(intent);
                    }

                } else if (itemType == 0
                        || itemType != DeviceConfigApAdapter.TILTE_TYPE_SAVE
                        && itemType != DeviceConfigApAdapter.TITLE_TYPE_FIND) {
                    // Reached for type 0 or for any type other than the two title types, because
                    // && binds tighter than ||. For example, position 2 in [title, A, B, header,
                    // C] opens B.
                    BLAPInfo blapInfo = mAllSsidList.get(position);
                    toInputPassword(blapInfo);
                }
            }
        });
        // The underlined "cannot find" text leads to the screen for changing networks.
        mTVNoFind.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void doOnClick(View v) {
                // 切换网络
                Intent intent = new Intent(ProductConfigApListActivity.this, NoHomeWifiActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Returns no dialog; progress is shown as a row inside the adapter instead.
        return null;
    }

    @Override
    public void showProgressBar() {
        // The adapter is touched only on the UI thread, whichever thread the presenter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mConfigListAdapter.showProgessBar();
            }
        });
    }

    @Override
    public void hideProgressBar() {
    }

    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    /**
     * 退出扫描页面警告
     */
    private void showCancelDialog() {
        // The continue button has no listener; only the leave button routes home.
        BLAlertDialog.Builder(this).setMessage(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup_notice))
                .setConfimButton(BLMultiResourceFactory.text(R.string.common_device_discover_continue_setup), null)
                .setCacelButton(BLMultiResourceFactory.text(R.string.common_device_discover_leave_setup), new BLAlertDialog.OnBLDialogBtnListener() {

                    @Override
                    public void onClick(Button btn) {
                        toHomeActivity();
                    }
                }).show();

    }

    private void toAddDeviceActivity(BLWifiInfo wifiInfo) {
        // 发送给发现页面
        Intent intent = new Intent();
        // Sends the chosen Wi-Fi in AP config mode, with the same extras the password screen
        // sends.
        intent.setClass(ProductConfigApListActivity.this, FindDeviceAddActivity.class);
        intent.putExtra("INTENT_CONFIG_TYPE", FindDeviceAddActivity.CONFIG_AP);
        intent.putExtra("INTENT_WIFI", wifiInfo);
        startActivity(intent);
    }
    
    private void toInputPassword(BLAPInfo blapInfo) {
        // 跳转到输入密码页
        Intent intent = new Intent(ProductConfigApListActivity.this, ProductConfigApPasswordInputActivity.class);
        // These extra keys match what ProductConfigApPasswordInputActivity reads in onCreate.
        intent.putExtra("INTENT_NAME", blapInfo.getSsid());
        intent.putExtra("INTENT_TYPE", blapInfo.getType());
        startActivityForResult(intent, REQUEST_CODE);
    }
    
    private void toHomeActivity() {
        // Routes to the home screen first, then closes this one.
        ARouter.getInstance().build("/common/home").navigation();
        back();
    }

    @Override
    public void onConfigApListFound(final List<BLAPInfo> apList, final int status) {
        runOnUiThread(new Runnable() {
            
            @Override
            public void run() {
                // A non-empty result rebuilds the lists. An empty or null result after
                // ERROR_TIMOOUT falls back to manual entry; any other empty result only stops the
                // spinner and keeps the previous list.
                if (apList != null && apList.size() > 0) {
                    // 更新列表
                    updateApListData(apList);
                } else {
                    if(status == ProductConfigApListPrestener.ERROR_TIMOOUT){
                        // 手动输入
                        Intent intent = new Intent(ProductConfigApListActivity.this, ProductInputApWifiActivity.class);
                        startActivity(intent);
                    }else{
                        mConfigListAdapter.hideProgessBar();
                    }
                }
            }
        });
    }
    
    /**
     * Example: saved networks A and B, scan returns A and C. storeList becomes [A from scan, B
     * built from storage] and findList becomes [C], so the whole list is [saved title, A, B,
     * header, C].
     */
    private void updateApListData(List<BLAPInfo> apList) {
        // Cleared in place, because the adapter still holds these list objects.
        mSaveSsidList.clear();
        mAllSsidList.clear();
        mFindSsidList.clear();
        
        List<BLAPInfo> storeList = new ArrayList<BLAPInfo>();
        List<BLAPInfo> findList = new ArrayList<BLAPInfo>();
        List<BLWifiInfo> allWifiInfo = mWifiInfoModel.getAllWifiInfo();
        // For each saved network, the scanned entry is preferred so its reported type is kept. If
        // it was not scanned, an entry is built from the stored SSID and its capabilities text.
        if (allWifiInfo.size() > 0) {
            BLAPInfo blapInfo = null;
            for (BLWifiInfo blWifiInfo : allWifiInfo) {
                blapInfo = getBLAPInfoBySSid(blWifiInfo.getSsid(), apList);
                if (blapInfo == null) {
                    blapInfo = new BLAPInfo();
                    blapInfo.setSsid(blWifiInfo.getSsid());
                    blapInfo.setType(getTypeByCapabilities(blWifiInfo.getCapabilities()));
                }
                storeList.add(blapInfo);
            }
        }

        // Networks already saved are left out here, so none appears in both sections.
        for (BLAPInfo blapInfo : apList) {
            if (mWifiInfoModel.getWifiInfoBySSID(blapInfo.getSsid()) == null) {
                findList.add(blapInfo);
            }
        }
        // 数据更新到保存列表
        if (storeList.size() > 0) {
            // The saved-section title is added only when at least one saved network exists.
            BLAPInfo blapInfoSave = new BLAPInfo();
            blapInfoSave.setType(DeviceConfigApAdapter.TILTE_TYPE_SAVE);
            blapInfoSave.setSsid(BLMultiResourceFactory.text(R.string.common_device_congfig_previously_saved_wifi));
            mSaveSsidList.add(0, blapInfoSave);
            mSaveSsidList.addAll(storeList);
        }
        
        // 数据更新到发现列表
        BLAPInfo blapInfoFind = new BLAPInfo();
        // The header is always re-added, so the find section appears even when every scanned
        // network is saved.
        blapInfoFind.setSsid(BLMultiResourceFactory.text(R.string.common_device_congfig_choose_a_network));
        mFindSsidList.add(0, blapInfoFind);
        mFindSsidList.addAll(findList);
        
        //保存和发现列表都添加到总表中
        mAllSsidList.addAll(mSaveSsidList);
        mAllSsidList.addAll(mFindSsidList);
        // Runs last, after all three lists hold their new contents.
        mConfigListAdapter.hideProgessBar();
    }
    
    /**
     * 根据SSID在列表中查找对应的BLAPInfo，找不到返回null
     */
    private BLAPInfo getBLAPInfoBySSid(String ssid, List<BLAPInfo> list) {
        for (BLAPInfo blapInfo : list) {
            // Returns the first entry with an equal SSID; each entry in the list must have a
            // non-null SSID.
            if (blapInfo.getSsid().equals(ssid)) {
                return blapInfo;
            }
        }
        return null;
    }
    
    /**
     * WIFI加密方式映射关系，注意一定要跟是{@link ProductConfigApPasswordInputActivity#getCapabilitiesByType(int)}数据一一对应
     */
    private int getTypeByCapabilities(String capabilities) {
        // Compares against the same localized texts that the password screen stores, and falls
        // back to 0 for null or unmatched text. Example: the WPA2 text gives 3, and
        // getCapabilitiesByType(3) returns that same text.
        int type = 0;
        if (capabilities != null) {
            if (capabilities.equals(BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_no))) {
                type = 0;
            } else if (capabilities.equals(BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wep))) {
                type = 1;
            } else if (capabilities.equals(BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wpa))) {
                type = 2;
            } else if (capabilities.equals(BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wpa2))) {
                type = 3;
            } else if (capabilities.equals(BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wpa_wpa2_mix))) {
                type = 4;
            } 
        }
        return type;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is stopped before detaching, so the view is detached only after scanning has
        // ended.
        mProductConfigApListPrestener.stopScanAPTimer();
        mProductConfigApListPrestener.detachView();
    }
}
