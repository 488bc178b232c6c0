/*
 * Drives the device configuration screen. It reads Wi-Fi credentials and a config type from the
 * launching intent, starts a ConfigTask in one of three modes, and shows the task's progress on a
 * circular view. A ConfigCallback, chosen by MainApplication.pendingId, receives the progress and
 * the result list. In the "type_more" flow the first device goes straight to
 * SearchDevListActivity, or a background FindDeviceTask searches the scanned devices. In the other
 * flow a found device is checked against the family's stored modules, and an AP link makes the
 * screen wait for the phone to rejoin the home Wi-Fi before resuming. onDestroy stops the task
 * (outside "type_more"), dismisses the popup and unregisters the receiver.
 */
package com.norvidor.lite.magichome.activity.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.family.BLFamily;
import cn.com.broadlink.family.params.BLFamilyModuleInfo;
import cn.com.broadlink.family.result.BLFamilyConfigedDevicesResult;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.activity.config.task.ConfigTask;
import com.norvidor.lite.magichome.activity.config.task.callback.ConfigCallback;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.common.app.AppState;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.ProductInfoCache;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.http.data.DNAKitProductInfo;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;
import com.norvidor.lite.magichome.mvp.model.BLFamilyManagerModule;
import com.norvidor.lite.magichome.mvp.presenter.BLFamilyManagerPresenter;
import com.norvidor.lite.magichome.view.CircleProgressView;
import com.norvidor.lite.magichome.view.ConfirmDialog;
import com.norvidor.lite.magichome.view.DialogCallback;
import com.norvidor.lite.magichome.view.ExitDialog;
import com.norvidor.lite.magichome.view.LoadingDialog;
import com.norvidor.lite.magichome.view.SafeClickListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is passed both to ConfigTask and to configCallback.attach, so the task reports back
 * through the callback fields set up in initCallback.
 */
public class ConfigProgressActivity extends TitleActivity {

    /**
     * Set from each onProgress call, and reset to 0 before every task start.
     */
    private CircleProgressView progressView;

    private Context            context;

    /**
     * Passed to ConfigTask, and also used as the network name the phone must be back on before AP
     * configuration resumes; the reconnect popup shows it too.
     */
    private String             ssid;

    /**
     * Read from the intent and handed to ConfigTask unchanged; null if the extra is missing.
     */
    private String             password;

    /**
     * Selects the mode in startConfigTask and defaults to 11 when the INTENT_VALUE extra is
     * absent; it is also forwarded to ConfigErrorActivity on failure.
     */
    private volatile int       configType;

    private ConfigTask         configTask;

    private ConfigCallback     configCallback;

    /**
     * Snapshot of DeviceManager's scanned devices, taken once before the task starts and given to
     * ConfigTask.
     */
    private List<BLDNADevice>  familyDevices;

    /**
     * Replaced as a whole on each non-null device list from the callback; handleResult(1) reads
     * only its first entry.
     */
    private ArrayList<BLDNADevice> devices;

    /**
     * Guards registerReceiver and unregisterReceiver so neither runs twice; waitForWifiReconnect
     * sets it and unregisterWifiReceiver clears it.
     */
    private volatile boolean   receiverRegistered;

    /**
     * Created lazily by showPopup and kept for reuse, so later calls do not stack a second window.
     */
    private PopupWindow        popupWindow;

    /**
     * Copy of MainApplication.pendingToken taken at start. The callbacks later null the static
     * token, but this copy survives. When non-empty it replaces "BroadlinkProv" as the SSID prefix
     * tested in isConnectedToDeviceAp.
     */
    private String             apPrefix;

    /**
     * Created on the first back press or title-bar back click, then reused.
     */
    ExitDialog                 exitDialog;

    private BLFamilyManagerPresenter   familyPresenter;

    /**
     * Starts as an empty ProductDninfo; the same object is given to ConfigTask and to
     * ConfigErrorActivity.
     */
    private ProductInfoResult.ProductDninfo productInfo;

    private WifiStateReceiver  wifiReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_config_progress_layout);
        setTitle(R.string.str_dev_add_title_configuring);
        showBlackBackButton();
        context = this;
        familyPresenter = new BLFamilyManagerPresenter(this, getHelper());
        readIntentExtras();
        findView();
        initCallback();
        resetProgress();
        loadDevicesAndStart();
    }

    private void findView() {
        progressView = (CircleProgressView) findViewById(R.id.todo_progress);
    }

    private void resetProgress() {
        progressView.setProgress(0);
    }

    private void readIntentExtras() {
        // The static token is read before any callback can clear it.
        apPrefix = MainApplication.pendingToken;
        ssid = getIntent().getStringExtra("INTENT_WIFI_SSID");
        password = getIntent().getStringExtra("INTENT_WIFI_PWD");
        // 11 is the fallback mode when the launcher gives no type.
        configType = getIntent().getIntExtra("INTENT_VALUE", 11);

        receiverRegistered = false;
        devices            = new ArrayList<BLDNADevice>();
        productInfo        = new ProductInfoResult.ProductDninfo();
    }

    private void loadDevicesAndStart() {
        // Attaches the callback before the task exists, so progress from the task can reach this
        // activity.
        configCallback.attach(this);
        familyDevices  = DeviceManager.getInstance(context.getApplicationContext()).getScannedDevices();
        startConfigTask();
    }

    private void initCallback() {
        // The pendingId value decides which of two callback behaviours this screen uses for its
        // whole life.
        if ("type_more".equals(MainApplication.pendingId)) {
            // In this flow the AP-link event is ignored and only onProgress drives navigation.
            configCallback = new ConfigCallback(this) {

                @Override
                public void onConfigAPLinked(boolean success) {
                }

                @Override
                public void onProgress(int progress, ArrayList<BLDNADevice> deviceList) {
                    progressView.setProgress(progress);
                    // A null list is a progress-only update; a non-null list, even an empty one,
                    // is the final result.
                    if (deviceList != null) {
                        Logger.log(">>>>>>SmartConfig deviceList: " +JSON.toJSONString(deviceList));
                        devices.clear();
                        devices.addAll(deviceList);
                        Intent intent = new Intent();
                        // The token is cleared before navigating, so a later screen does not reuse
                        // it.
                        MainApplication.pendingToken = null;
                        if (devices.size() > 0) {
                            BLDNADevice deviceNew = devices.get(0);
                            // Overrides the device name with the cached product name when the
                            // product id is known; otherwise the name is kept.
                            DNAKitProductInfo kitInfo = ProductInfoCache.getInstance().getProductInfo(deviceNew.getPid());
                            if (kitInfo != null) {
                                deviceNew.setName(kitInfo.getName());
                            }
                            intent.putExtra("INTENT_DEVICE", deviceNew);
                            intent.setClass(context, SearchDevListActivity.class);
                            startActivity(intent);
                            finish();
                        }else {
                            // An empty result does not fail at once; FindDeviceTask scans for the
                            // device instead, running on the shared thread pool.
                            FindDeviceTask mLoadDevicesTask = new FindDeviceTask((MainApplication) getApplication());
                            mLoadDevicesTask.executeOnExecutor(MainApplication.threadPool);
                        }
                    }
                }
            };
        }else {
            // The default flow: AP link and device results both lead to navigation.
            configCallback = new ConfigCallback(this) {

                @Override
                public void onConfigAPLinked(boolean isLink) {
                    Logger.log(">>>>>>SmartConfig onConfigAPLinked: " + isLink);
                    // On a successful link the screen waits for the phone to return to the home
                    // Wi-Fi; on a failed link it goes straight to the error screen.
                    if (isLink) {
                        waitForWifiReconnect();
                    } else {
                        CommonUtils.showToast(context, R.string.str_home_configuration_failed);
                        handleResult(0);
                    }
                }

                @Override
                public void onProgress(int progress, ArrayList<BLDNADevice> deviceList) {
                    progressView.setProgress(progress);
                    if (deviceList != null) {
                        Logger.log(">>>>>>SmartConfig deviceList: " +JSON.toJSONString(deviceList));
                        devices.clear();
                        devices.addAll(deviceList);

                        // The task is stopped before any navigation, so no further callbacks
                        // arrive for this result.
                        if (configTask != null) {
                            configTask.stopConfig();
                        }

                        // Stops here when the activity is already finishing, so no second screen
                        // is started.
                        if (null == ConfigProgressActivity.this || isFinishing()) {
                            return;
                        }

                        MainApplication.pendingToken = null;
                        // An empty list fails to ConfigErrorActivity; one or more devices sends
                        // the first to the duplicate check.
                        if (devices.size() == 0) {
                            handleResult(0);
                        } else if (devices.size() >= 1) {
                            handleResult(1);
                        }
                    }
                }
            };
        }
        // The title-bar back button only opens the exit dialog; unlike onBackPressed, it never
        // closes an open one.
        setLeftButtonListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                if (exitDialog == null) {
                    exitDialog = ExitDialog.newInstance(context);
                    exitDialog.open();
                } else {
                    if (!exitDialog.isOpen()) {
                        exitDialog.open();
                    }
                }
            }
        });
    }

    // 1: device(s) found, 0: configuration failed
    private void handleResult(int result) {
        // Any value other than 0 or 1 does nothing. Case 1 relies on the caller having checked
        // that devices is not empty.
        switch (result) {
            case 1:
                checkDeviceExists(devices.get(0));
                break;
            case 0:
                Intent intent = new Intent();
                intent.setClass(context, ConfigErrorActivity.class);
                intent.putExtra("INTENT_OBJECT", productInfo);
                intent.putExtra("INTENT_CONFIG_TYPE", configType);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * Matches the device DID against each stored module of the current family. A module's key is
     * its sub-device id when set, otherwise its did. A match asks the user whether to replace the
     * module; no match goes straight to AddDeviceCommonActivity.
     */
    private void checkDeviceExists(BLDNADevice device) {
        boolean needRemove = false;
        boolean isSubDevice = false;
        try {
            BLModuleInfoDao mIModuleInfoDao = new BLModuleInfoDao(getHelper());
            List<BLModuleInfo> mList = mIModuleInfoDao.queryHomeModuleList(MainApplication.currentFamilyInfo.getFamilyId());
            if (mList == null) {
                mList = new ArrayList<>();
            }
            for (int i = 0; i < mList.size(); i++) {
                // Example: a row with empty subDevId and did "X" is keyed by "X"; a row with
                // subDevId "S" is keyed by "S", whatever its did.
                String did = TextUtils.isEmpty(mList.get(i).getSubDevId()) ? mList.get(i).getDid() : mList.get(i).getSubDevId();
                if (device.getDid().equals(did)) {
                    // The isSubDevice flag only picks the dialog text: a row with a sub-device id,
                    // or a did that CommonUtils does not treat as a main-device DID, counts as a
                    // sub-device.
                    if (!TextUtils.isEmpty(mList.get(i).getSubDevId())){
                        isSubDevice = true;
                    }else {
                        if (CommonUtils.isMainDeviceDid(mList.get(i).getDid())) {
                            isSubDevice = false;
                        } else {
                            isSubDevice = true;
                        }
                    }
                    needRemove = true;
                    break;
                }
            }
        }catch (SQLException e){
        }
        if (needRemove){
            // Yes starts removal of the stored module, which continues the flow after the delete;
            // No returns to ProductListActivity.
            ConfirmDialog.showConfirmDialog(ConfigProgressActivity.this, null, getResources().getString(isSubDevice ? R.string.str_add_same_subdevice : R.string.str_add_same_device), getResources().getString(R.string.str_Yes), getResources().getString(R.string.str_No), new DialogCallback(){

                @Override
                public void onConfirm() {
                    super.onConfirm();
                    removeModuleInfo(device);
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    Intent intent = new Intent();
                    intent.setClass(context, ProductListActivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }else {
            Intent intent = new Intent();
            intent.setClass(context, AddDeviceCommonActivity.class);
            intent.putExtra("INTENT_DEVICE", device);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Forms a retry loop: Yes reruns removeModuleInfo, which can bring this dialog back again; No
     * leaves for ProductListActivity.
     */
    private void showDeleteFailDialog(final BLDNADevice device) {
        ConfirmDialog.showConfirmDialog(ConfigProgressActivity.this, null, getResources().getString(R.string.str_delete_device_fail), getResources().getString(R.string.str_Yes), getResources().getString(R.string.str_No), new DialogCallback(){

            @Override
            public void onConfirm() {
                super.onConfirm();
                removeModuleInfo(device);
            }

            @Override
            public void onCancel() {
                super.onCancel();
                Intent intent = new Intent();
                intent.setClass(context, ProductListActivity.class);
                startActivity(intent);
                finish();
            }
        });

    }

    /**
     * Re-queries the family's modules with the same key rule as checkDeviceExists and deletes only
     * the first match. If nothing matches or the query throws, no dialog or navigation follows.
     */
    private void removeModuleInfo(BLDNADevice device) {
        try {
            BLModuleInfoDao mIModuleInfoDao = new BLModuleInfoDao(getHelper());
            List<BLModuleInfo> mList = mIModuleInfoDao.queryHomeModuleList(MainApplication.currentFamilyInfo.getFamilyId());
            if (mList == null) {
                mList = new ArrayList<>();
            }
            for (int i = 0; i < mList.size(); i++) {
                String did = TextUtils.isEmpty(mList.get(i).getSubDevId()) ? mList.get(i).getDid() : mList.get(i).getSubDevId();
                if (device.getDid().equals(did)) {
                    deleteModule(device, mList.get(i));
                    break;
                }
            }
        }catch (SQLException e){
        }
    }

    /**
     * A module with a sub-device id is deleted as a sub-device; any other module is deleted as a
     * family module. Both paths clean up local records and continue to AddDeviceCommonActivity on
     * success.
     */
    private void deleteModule(final BLDNADevice device, final BLModuleInfo moduleInfo){
        if (!TextUtils.isEmpty(moduleInfo.getSubDevId())){
            familyPresenter.deleteSubDevModule(moduleInfo, new BLFamilyManagerModule.EditModuleListener2() {
                @Override
                public void editSuccess(BLBaseResult result) {
                    if (null == ConfigProgressActivity.this || ConfigProgressActivity.this.isFinishing()) {
                        return;
                    }
                    // Error 0 counts as success. Any other non-null result goes to the -2007 check
                    // below, and a null result shows the failure dialog.
                    if (result != null && result.getError() == 0) {
                        AppState.moduleListChanged = true;
                        try {
                            BLModuleInfoDao mIModuleInfoDao = new BLModuleInfoDao(getHelper());
                            // The device entry is removed from DeviceManager before the database
                            // row, and navigation happens only if neither step throws.
                            DeviceManager.getInstance(getApplicationContext()).removeDevice(DeviceManager.getInstance(ConfigProgressActivity.this).findDevice(moduleInfo));
                            mIModuleInfoDao.delete(moduleInfo);
                            Intent intent = new Intent();
                            intent.setClass(context, AddDeviceCommonActivity.class);
                            intent.putExtra("INTENT_DEVICE", device);
                            startActivity(intent);
                            finish();
                        }catch (SQLException e){
                            e.printStackTrace();
                            showDeleteFailDialog(device);
                        }
                    } else if (result != null && context != null) {
                        // Error code -2007 is handled exactly like success: local records are
                        // removed and the flow moves on.
                        if (result.getError() == -2007) {
                            AppState.moduleListChanged = true;
                            try {
                                BLModuleInfoDao mIModuleInfoDao = new BLModuleInfoDao(getHelper());
                                DeviceManager.getInstance(getApplicationContext()).removeDevice(DeviceManager.getInstance(ConfigProgressActivity.this).findDevice(moduleInfo));
                                mIModuleInfoDao.delete(moduleInfo);
                                Intent intent = new Intent();
                                intent.setClass(context, AddDeviceCommonActivity.class);
                                intent.putExtra("INTENT_DEVICE", device);
                                startActivity(intent);
                                finish();
                            }catch (SQLException e){
                                e.printStackTrace();
                                showDeleteFailDialog(device);
                            }
                        } else {
                            showDeleteFailDialog(device);
                        }
                    } else {
                        showDeleteFailDialog(device);
                    }
                }

                @Override
                public void editFail() {
                    // A callback reaching a finishing activity is dropped, so no dialog is shown
                    // on a dead window.
                    if (null == ConfigProgressActivity.this|| ConfigProgressActivity.this.isFinishing()) {
                        return;
                    }
                    showDeleteFailDialog(device);
                }

                // Both delete listeners supply no module content.
                @Override
                public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                    return null;
                }
            });
        }else {
            familyPresenter.deleteFamilyModule(moduleInfo, new BLFamilyManagerModule.EditModuleListener2() {
                @Override
                public void editSuccess(final BLBaseResult result) {
                    if (null == ConfigProgressActivity.this || ConfigProgressActivity.this.isFinishing()) {
                        return;
                    }
                    // Same result handling as the sub-device branch, but with a wider local
                    // cleanup.
                    if (result != null && result.getError() == 0) {
                        AppState.moduleListChanged = true;
                        try {
                            BLModuleInfoDao mIModuleInfoDao = new BLModuleInfoDao(getHelper());
                            // Removes every stored row in the module's family that has the same
                            // did, not just moduleInfo itself, together with each row's
                            // DeviceManager entry. Rows with a null did are skipped.
                            List<BLModuleInfo> mList = mIModuleInfoDao.queryAllModuleListByFamilyId(moduleInfo.getFamilyId());
                            if (mList != null) {
                                for (int j = 0; j < mList.size(); j++) {
                                    if (mList.get(j).getDid() != null && moduleInfo.getDid().equals(mList.get(j).getDid())) {
                                        mIModuleInfoDao.delete(mList.get(j));
                                        DeviceManager.getInstance(getApplicationContext()).removeDevice(DeviceManager.getInstance(ConfigProgressActivity.this).findDevice(mList.get(j)));
                                    }
                                }
                            }
                            Intent intent = new Intent();
                            intent.setClass(context, AddDeviceCommonActivity.class);
                            intent.putExtra("INTENT_DEVICE", device);
                            startActivity(intent);
                            finish();
                        }catch (SQLException e){
                            e.printStackTrace();
                            showDeleteFailDialog(device);
                        }
                    } else if (result != null && context != null) {
                        if (result.getError() == -2007) {
                            AppState.moduleListChanged = true;
                            try {
                                BLModuleInfoDao mIModuleInfoDao = new BLModuleInfoDao(getHelper());
                                List<BLModuleInfo> mList = mIModuleInfoDao.queryAllModuleListByFamilyId(moduleInfo.getFamilyId());
                                if (mList != null) {
                                    for (int j = 0; j < mList.size(); j++) {
                                        if (mList.get(j).getDid() != null && moduleInfo.getDid().equals(mList.get(j).getDid())) {
                                            mIModuleInfoDao.delete(mList.get(j));
                                            DeviceManager.getInstance(getApplicationContext()).removeDevice(DeviceManager.getInstance(ConfigProgressActivity.this).findDevice(mList.get(j)));
                                        }
                                    }
                                }
                                Intent intent = new Intent();
                                intent.setClass(context, AddDeviceCommonActivity.class);
                                intent.putExtra("INTENT_DEVICE", device);
                                startActivity(intent);
                                finish();
                            }catch (SQLException e){
                                e.printStackTrace();
                                showDeleteFailDialog(device);
                            }
                        }else {
                            showDeleteFailDialog(device);
                        }
                    } else {
                        showDeleteFailDialog(device);
                    }
                }

                @Override
                public void editFail() {
                    if (null == ConfigProgressActivity.this || ConfigProgressActivity.this.isFinishing()) {
                        return;
                    }
                    showDeleteFailDialog(device);
                }

                @Override
                public List<BLFamilyModuleInfo.ModuleDeviceInfo> moduleContent() {
                    return null;
                }
            });
        }

    }

    /**
     * Builds a fresh ConfigTask on every call and resets progress first. Mode 11 runs smart config
     * with argument 99 in the "type_more" flow and 3 otherwise; 12 runs AP config; 13 runs
     * sub-device config. Any other value starts nothing, so progress stays at 0.
     */
    private void startConfigTask() {
        resetProgress();
        configTask = new ConfigTask((MainApplication) getApplication(), productInfo, ssid, password, configCallback, familyDevices, this);
        switch (configType) {
            case 11:
                if ("type_more".equals(MainApplication.pendingId)) {
                    configTask.startSmartConfig(99);
                } else {
                    configTask.startSmartConfig(3);
                }
                break;
            case 12:
                configTask.startApConfig();
                break;
            case 13:
                configTask.startSubDeviceConfig(productInfo, null);
                break;
        }
    }

    /**
     * Registers for three connectivity broadcasts only once. The popup is requested on every call;
     * showPopup skips showing it when it is already visible.
     */
    public void waitForWifiReconnect() {
        if (!receiverRegistered) {
            receiverRegistered = true;
            wifiReceiver   = new WifiStateReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.net.wifi.STATE_CHANGE");
            intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
            intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            registerReceiver(wifiReceiver, intentFilter);
        }
        showReconnectPopup();
    }

    /**
     * Safe to call more than once; onDestroy relies on that after onWifiConnected may already have
     * unregistered.
     */
    public void unregisterWifiReceiver() {
        if (receiverRegistered) {
            if (wifiReceiver != null) {
                unregisterReceiver(wifiReceiver);
                wifiReceiver = null;
            }
            receiverRegistered = false;
        }
    }

    /**
     * Runs on every matching broadcast, but acts only once the phone is on the expected network.
     * Unregistering first stops later broadcasts from calling resumeApConfig a second time.
     */
    private void onWifiConnected() {
        if (isConnectedToDeviceAp()) {
            unregisterWifiReceiver();
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            configTask.resumeApConfig();
        }
    }

    /**
     * Needs an available network and Wi-Fi enabled. The current SSID must equal the configured
     * ssid on a non-5 GHz link, and must not start with the target prefix. Example: ssid "Home"
     * with a reported "\"Home\"" at 2437 MHz becomes "Home", matches, and does not start with
     * "BroadlinkProv", so the result is true.
     */
    private boolean isConnectedToDeviceAp() {
        WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (CommonUtils.isNetworkAvailable(context)
                && mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
            String target = "BroadlinkProv";
            if (!TextUtils.isEmpty(apPrefix)) {
                target = apPrefix;
            }

            WifiInfo info = mWifiManager.getConnectionInfo();
            String connectionSsid = info.getSSID();
            connectionSsid = stripQuotes(connectionSsid);

            if (isTargetSsid(connectionSsid) && !connectionSsid.startsWith(target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Android reports SSIDs it can decode wrapped in double quotes. This drops one leading and one
     * trailing quote, turning "\"Home\"" into "Home"; unquoted and empty values are returned
     * unchanged.
     */
    private String stripQuotes(String connectionSsid) {
        if (!TextUtils.isEmpty(connectionSsid) && connectionSsid.startsWith("\"")
                && connectionSsid.endsWith("\"")) {
            connectionSsid = connectionSsid.substring(1, connectionSsid.length() - 1);
        }
        return connectionSsid;
    }

    /**
     * A 5 GHz connection is rejected even when its name equals ssid.
     */
    private boolean isTargetSsid(String connectionSsid) {
        if (is5GhzConnection()) {
            return false;
        }
        if (connectionSsid.equals(ssid)) {
            return true;
        }
        return false;
    }

    /**
     * Builds the reconnect prompt: the message followed by ssid, a hidden second line, and ssid
     * again. The cancel button is hidden, so the settings button is the only action offered;
     * onWifiConnected dismisses the popup once the network matches.
     */
    private void showReconnectPopup() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popinfo_layout, null);
        TextView tView = (TextView) view.findViewById(R.id.pop_info1);
        tView.setText(getResources().getString(R.string.str_devices_configure_wifi_reconnect) + ssid);
        view.findViewById(R.id.pop_info2).setVisibility(View.GONE);
        tView = (TextView) view.findViewById(R.id.pop_info3);
        tView.setText(ssid);
        Button sysWifiBtn = (Button) view.findViewById(R.id.pop_btn_ok);
        Button cancelBtn = (Button) view.findViewById(R.id.pop_btn_cacel);
        cancelBtn.setVisibility(View.GONE);
        popupWindow = showPopup(popupWindow, view, getWindow().getDecorView());
        sysWifiBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                }
            }
        });
    }

    /**
     * Creates a full-screen, focusable popup on first use and ignores outside touches. It is shown
     * centred only when not already showing and the activity is not finishing, and it is returned
     * so the caller keeps the same instance.
     */
    private PopupWindow showPopup(PopupWindow popup, View layout, View parent) {
        if (popup == null) {
            popup = new PopupWindow(layout, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            popup.setFocusable(true);
            popup.setOutsideTouchable(false);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
        if (!popup.isShowing() && !isFinishing()) {
            popup.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }
        return popup;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (configTask != null && !"type_more".equals(MainApplication.pendingId)) {
            configTask.stopConfig();
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        unregisterWifiReceiver();
    }

    @Override
    public void onBackPressed() {
        if(exitDialog == null) {
            exitDialog = ExitDialog.newInstance(context);
            exitDialog.open();
        } else {
            if(exitDialog.isOpen()) {
                exitDialog.close();
            } else {
                exitDialog.open();
            }
        }
    }

    /**
     * On API 21 and above the frequency comes from WifiInfo. Older versions look up the scan
     * result with the same SSID. Examples: 5180 MHz gives true, 2437 MHz gives false, and no
     * matching scan result leaves 0, which gives false.
     */
    private boolean is5GhzConnection() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        int frequency = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            frequency = connectionInfo.getFrequency();
        } else {
            String ssid = connectionInfo.getSSID();
            if ((ssid != null) && (ssid.length() > 2)) {
                // Cuts the first and last characters, assuming the SSID is quoted, to compare it
                // with unquoted scan-result SSIDs.
                String ssidTemp = ssid.substring(1, ssid.length() - 1);
                List<ScanResult> scanResults = wifiManager.getScanResults();
                for (ScanResult scanResult : scanResults) {
                    if (scanResult.SSID.equals(ssidTemp)) {
                        frequency = scanResult.frequency;
                        break;
                    }
                }
            }
        }
        if (frequency > 4900 && frequency < 5900) {
            // Connected to a 5GHz wifi
            return true;
        } else {
            return false;
        }
    }

    /**
     * The broadcast's content is ignored; any of the three registered actions triggers a fresh
     * check of the current connection.
     */
    class WifiStateReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onWifiConnected();
        }
    }

    /**
     * Shows a loading dialog, searches the scanned devices on a background thread, then navigates
     * on the UI thread based on foundDevice.
     */
    class FindDeviceTask extends AsyncTask<Void, Integer, Boolean> {

        private LoadingDialog loadingDialog;
        private BLDNADevice foundDevice;
        private MainApplication application;

        public FindDeviceTask(MainApplication appliction){
            this.application = appliction;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = LoadingDialog.createDialog(ConfigProgressActivity.this, "");
            loadingDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return loadDevices(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            showResult(result);
        }

        /**
         * Always returns true; the outcome is carried by foundDevice, not by the return value.
         */
        protected Boolean loadDevices(Void... params) {
            List<BLDNADevice> deviceList = DeviceManager.getInstance(application).getScannedDevices();
            findConfiguredDevice(deviceList);
            return true;
        }

        /**
         * Works in two passes. The first drops devices whose pid is unsupported, renames the rest
         * from the product cache, and returns the first one flagged isNewconfig. The second asks
         * BLFamily which DIDs are already configured and picks the first device not in that list.
         * Example: devices A and B with a returned list [A] gives B.
         */
        private boolean findConfiguredDevice(List<BLDNADevice> configedDevices){
            for (int i =0; i< configedDevices.size();i++) {
                if (!ProductInfoCache.getInstance().isSupported(configedDevices.get(i).getPid())) {
                    // Decrementing i makes the loop re-check the element that moved into the
                    // removed slot.
                    configedDevices.remove(i);
                    i--;
                }else{
                    DNAKitProductInfo kitInfo = ProductInfoCache.getInstance().getProductInfo(configedDevices.get(i).getPid());
                    if (kitInfo != null) {
                        configedDevices.get(i).setName(kitInfo.getName());
                    }
                    if (configedDevices.get(i).isNewconfig()){
                        foundDevice = configedDevices.get(i);
                        return true;
                    }
                }
            }

            List<String> DeviceDids = new ArrayList<>();
            for (BLDNADevice d:configedDevices){
                DeviceDids.add(d.getDid());
            }
            Logger.log("DeviceDids = "+JSON.toJSONString(DeviceDids));
            // Runs in doInBackground, so the blocking BLFamily query stays off the UI thread.
            BLFamilyConfigedDevicesResult result = BLFamily.chargeDevicesHavaFamilyConfiged(DeviceDids);
            Logger.log("result = "+JSON.toJSONString(result));
            if (result != null && result.getError() == 0) {
                List<String> capDevices = result.getDidList();
                for (BLDNADevice d:configedDevices){
                    // Finds the device's own DID in DeviceDids, so each device is compared against
                    // capDevices exactly once before the break.
                    for (String did:DeviceDids){
                        if (d.getDid().equals(did)){
                            boolean is = true;
                            for (String captureDid:capDevices){
                                if(captureDid.equals(d.getDid())){
                                    is = false;
                                }
                            }
                            if (is){
                                foundDevice = d;
                                return true;
                            }
                            break;
                        }
                    }

                }
            }
            return false;

        }

        protected void showResult(Boolean result) {
            super.onPostExecute(result);
            // The loading dialog is dismissed before the finishing check, so it is not left on
            // screen.
            loadingDialog.dismiss();

            if (null == context || isFinishing()) {
                return;
            }
            if (foundDevice != null){
                Intent intent = new Intent();
                BLDNADevice deviceInfo = foundDevice;
                Logger.log("deviceInfo = "+ JSON.toJSONString(deviceInfo));
                intent.putExtra("INTENT_DEVICE", deviceInfo);
                intent.setClass(context, SearchDevListActivity.class);
                startActivity(intent);
                finish();
            }else {
                Intent intent = new Intent();
                intent.setClass(context, ConfigErrorActivity.class);
                startActivity(intent);
                finish();
            }

        }
    }

}
