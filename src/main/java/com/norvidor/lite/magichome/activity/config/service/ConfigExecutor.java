/*
 * Provisions a device onto a Wi-Fi network through the BroadLink SDK in one of two ways. In the
 * common way, a worker thread sends the SSID and password while a DeviceScannerExecutor polls for
 * the device. In the AP way, the phone must already be joined to the device's own hotspot: an
 * AsyncTask pushes the credentials, and a later scan step looks for the device by the did it
 * returned. The outer class and all three helper classes share isConfigging, configType,
 * mScannerExecutor and mApConfigId. The AP scan step gets its did and UI timer from the AP task,
 * so it can only use values that task has already produced.
 */
package com.norvidor.lite.magichome.activity.config.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.text.format.Formatter;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLAPInfo;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.data.controller.BLGetAPListResult;
import cn.com.broadlink.sdk.param.controller.BLDeviceConfigParam;
import cn.com.broadlink.sdk.result.controller.BLAPConfigResult;
import cn.com.broadlink.sdk.result.controller.BLDeviceConfigResult;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.activity.BaseActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

public class ConfigExecutor {
    private final int                                  CONFIG_NO = 0;
    private final int                                  CONFIG_CO = 1;
    private final int                                  CONFIG_AP = 2;
    private MainApplication                            context;
    private WifiManager                                wifiManager;
    private String                                     ssidStr;
    private String                                     ssidPwd;
    private ProductInfoResult.ProductDninfo            productInfo;
    private DeviceScannerExecutor.ConfigListener       configListener;
    /**
     * Reset to CONFIG_NO by every stopConfig and set to CONFIG_AP by either AP step; volatile
     * because helpers on other threads run alongside the callers of getConfigType.
     */
    private volatile int                               configType;
    private DeviceConfigThread                         deviceConfigThread;
    private DeviceConfigAPTask                         deviceConfigAPTask;
    private DeviceConfigAPScan                         deviceConfigAPScan;
    private String                                     mApConfigId;
    private String                                     mApSsidRefix;                     // ap
    // 配置的ssid前缀
    private DeviceScannerExecutor                      mScannerExecutor;
    /**
     * Read and written by this class and by all three helpers; while it is true, every
     * startConfig* method returns false without doing anything.
     */
    private volatile boolean                           isConfigging;
    public static final String                         BROADLINK_SSID     = "BroadlinkProv";
    /**
     * Static, so a security type found for an SSID lasts for the whole process and is shared by
     * every executor; a later AP run for the same SSID then skips the loop that guesses the type.
     */
    private static HashMap<String, Integer>            ssidPwdTypeMap     = new HashMap<String, Integer>();               // ssid配对密码的安全性
    // 对应的接口请求到的type
    private List<BLDNADevice>                          mCacheList;
    private BaseActivity                               mActivity;

    public ConfigExecutor(MainApplication context, ProductInfoResult.ProductDninfo productInfo, String ssidStr,
            String ssidPwd, DeviceScannerExecutor.ConfigListener configListener, List<BLDNADevice> mCacheList,
            BaseActivity activity) {
        this.context = context;
        this.productInfo = productInfo;
        this.ssidStr = ssidStr;
        // A null password becomes an empty string, so the preference store and the AP task receive
        // a non-null value.
        this.ssidPwd = ssidPwd == null ? "" : ssidPwd;
        this.configListener = configListener;
        this.configType = CONFIG_NO;
        this.mCacheList = mCacheList;
        // WifiManager supplies the current SSID for the AP check and the DHCP gateway for the
        // common config.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mActivity = activity;
    }

    public boolean isConfigging() {
        return isConfigging;
    }

    public int getConfigType() {
        return configType;
    }

    /**
     * Tears down whichever helpers exist, and can be called when nothing has started because each
     * branch checks for null; mScannerExecutor is stopped but kept, so startScanWithCacheList can
     * reuse it.
     */
    public void stopConfig() {
        // This is cleared before the helpers are stopped, so a start is not left blocked when no
        // helper or scanner exists yet.
        isConfigging = false;
        configType = CONFIG_NO;
        if (deviceConfigThread != null) {
            deviceConfigThread.stopConfig(true);
            deviceConfigThread = null;
        }

        if (deviceConfigAPTask != null) {
            deviceConfigAPTask.stopConfig(true);
            // stopConfig(true) cancels the UI timer, and cancel(true) interrupts doInBackground;
            // AsyncTask then calls onCancelled instead of onPostExecute, so no link result is
            // reported.
            deviceConfigAPTask.cancel(true);
            deviceConfigAPTask = null;
        }

        if (deviceConfigAPScan != null) {
            deviceConfigAPScan.stopConfig(true);
            deviceConfigAPScan = null;
        }

        if (mScannerExecutor != null) {
            isConfigging = false;
            mScannerExecutor.stopScan(true);
        }

    }


    /**
     * 配置网络 do EC
     *
     * @return
     */
    public boolean startConfigCommon(int version) {
        // Returns false only when a config is already running; otherwise the result is whether
        // DeviceConfigThread.startConfig accepted the product and SSID.
        if (isConfigging)
            return false;
        // Clears any earlier helpers and flags before a new run starts.
        stopConfig();
        saveSSID(context, ssidStr, ssidPwd);
        // stopConfig has just nulled the thread, so a new DeviceConfigThread is built on every
        // call, which is needed because a Thread can only be started once.
        if (deviceConfigThread == null) {
            deviceConfigThread = new DeviceConfigThread(context, productInfo, ssidStr, ssidPwd, configListener, version);
        }
        return deviceConfigThread.startConfig();
    }

    /**
     * 配置网络 do AP
     *
     * @return
     */
    public boolean startConfigAPTask() {
        if (isConfigging)
            return false;

        stopConfig();

        saveSSID(context, ssidStr, ssidPwd);
        // A hotspot prefix held by the application is used when set; otherwise it falls back to
        // BROADLINK_SSID.
        mApSsidRefix = MainApplication.mCurrentAPSsid;
        String apSsid;
        if (TextUtils.isEmpty(mApSsidRefix)) {
            apSsid = BROADLINK_SSID;
        } else {
            apSsid = mApSsidRefix;
        }

        // Android reports the SSID wrapped in quotes; stripping them lets "\"BroadlinkProv_12\""
        // become BroadlinkProv_12, which starts with BroadlinkProv and takes the AP path.
        String conSSid = dealSSid(wifiManager.getConnectionInfo().getSSID());
        Logger.debug("----startConfigAPTask: " + apSsid + "  :conSSid:" + conSSid);
        if (!CommonUtils.isNetworkAvailable(context)) {
            return false;
        }
        // Only a phone already joined to the device's hotspot may start the AP task; configType
        // changes only on this path.
        if (conSSid.startsWith(apSsid)) {
            configType = CONFIG_AP;
            deviceConfigAPTask = new DeviceConfigAPTask(context, ssidStr, ssidPwd, configListener);
            deviceConfigAPTask.executeOnExecutor(MainApplication.FULL_TASK_EXECUTOR);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Unlike the other starts this does not call stopConfig, so the AP task's timer survives. It
     * succeeds after a linked AP task because that task's stopConfig(false) has already cleared
     * isConfigging.
     */
    public boolean startConfigAPScan() {
        if (isConfigging)
            return false;

        configType = CONFIG_AP;
        // deviceConfigAPTask may be null here, in which case the scanner gets no UI timer from it.
        deviceConfigAPScan = new DeviceConfigAPScan(context, productInfo, deviceConfigAPTask, configListener);
        deviceConfigAPScan.startConfig();
        return true;
    }

    /**
     * Stores the password under the SSID as key in a private preferences file; apply writes it to
     * disk in the background.
     */
    private void saveSSID(Context context, String ssid, String pwd) {
        SharedPreferences mySharedPreferences =
                context.getSharedPreferences("SHARED_PRE_WIFI_FILE", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putString(ssid, pwd);
        editor.apply();
    }



    private String dealSSid(String SSid) {
        // 去掉SSID两端的引号
        if (!TextUtils.isEmpty(SSid) && SSid.startsWith("\"") && SSid.endsWith("\"")) {
            SSid = SSid.substring(1, SSid.length() - 1);
        }
        return SSid;
    }

    /**
     * Runs only the scan phase, with the caller's did listener and the cached device list. Any
     * earlier scan on the reused scanner is stopped first, and the scan is marked as running
     * before it starts.
     */
    public void startScanWithCacheList(ProductInfoResult.ProductDninfo dninfo,
            DeviceScannerExecutor.ConfigDeviceListener listener) {
        if (mScannerExecutor == null) {
            mScannerExecutor = new DeviceScannerExecutor(context, ssidStr, ssidPwd, mActivity);
        }
        mScannerExecutor.stopScan(true);
        isConfigging = true;
        mScannerExecutor.setConfigListener(configListener);
        mScannerExecutor.startScan(dninfo, listener, mCacheList);
    }

    /**
     * Sends the credentials with a blocking deviceConfig call on its own thread, while the scanner
     * started in startConfig polls for the device through a listener.
     */
    private class DeviceConfigThread extends Thread {


        /**
         * Both stay null until run() gets a successful result. They are volatile because the
         * worker thread writes them and the scanner reads them through the listener.
         */
        private volatile String mConfigDid;
        private volatile String mDevAddr;

        private MainApplication context;
        private String ssidStr;
        private String ssidPwd;
        private ProductInfoResult.ProductDninfo productInfo;
        private volatile DeviceScannerExecutor.ConfigListener configProgressListener;
        private BLDeviceConfigParam configParam;
        private int version;

        public DeviceConfigThread(MainApplication context, ProductInfoResult.ProductDninfo productInfo, String ssidStr,
                String ssidPwd, DeviceScannerExecutor.ConfigListener configProgressListener, int version) {
            // The DHCP gateway comes as an int and is formatted to dotted IPv4 text for the SDK
            // parameter.
            String gatewayIp = Formatter.formatIpAddress(wifiManager.getDhcpInfo().gateway);
            this.context = context;
            this.productInfo = productInfo;
            this.ssidStr = ssidStr;
            this.ssidPwd = ssidPwd == null ? "" : ssidPwd;
            this.version = version;
            this.configProgressListener = configProgressListener;

            configParam = new BLDeviceConfigParam();
            configParam.setSsid(ssidStr);
            configParam.setPassword(ssidPwd);
            configParam.setGatewayaddr(gatewayIp);
            configParam.setVersion(version);

        }

        @Override
        public void run() {
            // Blocks until the SDK finishes or deviceConfigCancel is called from stopConfig;
            // nothing is stored on failure, so the listener keeps returning null.
            BLDeviceConfigResult result = BLLet.Controller.deviceConfig(configParam);
            if (result.succeed()) {
                mDevAddr = result.getDevaddr();
                mConfigDid = result.getDid();// net device的did

                Logger.info("dev config progress: mConfigDid:" + mConfigDid);
                Logger.info("dev config progress: deviceAddress:" + mDevAddr);
            }
            Logger.info("dev config progress: 配置结束");
        }


        /**
         * Returns false with no side effects when the product or SSID is null; otherwise it marks
         * the run as active, starts scanning and then starts the thread.
         */
        public boolean startConfig() {
            if (productInfo == null) {
                return false;
            }
            if (ssidStr == null) {
                return false;
            }
            isConfigging = true;
            Logger.info("dev config progress: 配置开始");
            // Replaces the outer scanner reference, so the outer stopConfig and this helper's
            // stopConfig both stop this scanner.
            mScannerExecutor = new DeviceScannerExecutor(context, ssidStr, ssidPwd, mActivity);
            mScannerExecutor.setConfigListener(configProgressListener);

            // A version of 99 picks the startScan overload that also takes the version; any other
            // value uses the plain overload.
            if (version == 99) {
                mScannerExecutor.startScan(productInfo, version, new DeviceScannerExecutor.ConfigDeviceListener() {
                    @Override
                    public String getDeviceDid() {
                        return mConfigDid;
                    }

                    @Override
                    public String getDevAddress() {
                        return mDevAddr;
                    }
                }, mCacheList);

            } else {
                mScannerExecutor.startScan(productInfo, new DeviceScannerExecutor.ConfigDeviceListener() {
                    @Override
                    public String getDeviceDid() {
                        return mConfigDid;
                    }

                    @Override
                    public String getDevAddress() {
                        return mDevAddr;
                    }
                }, mCacheList);
            }

            // The thread starts after the scan has begun, so the scanner is already polling by the
            // time the did can appear.
            this.start();
            return true;
        }

        /**
         * 取消配置
         */
        public void stopConfig(boolean isStopTimerTask) {
            // Cancels any deviceConfig call that is still running, even if the thread never
            // started.
            BLLet.Controller.deviceConfigCancel();

            if (mScannerExecutor != null) {
                // The running flag is cleared only when a scanner exists; the outer stopConfig
                // clears it anyway beforehand.
                isConfigging = false;
                mScannerExecutor.stopScan(isStopTimerTask);
            }

        }

    }

    /**
     * Pushes the credentials to a device over its own hotspot. The background step first learns
     * the network's security type, then tries to configure, and the result is reported to the
     * listener as linked or not.
     */
    private class DeviceConfigAPTask extends AsyncTask<Void, Void, BLAPConfigResult> {

        private String ssidStr;
        private String ssidPwd;
        private MainApplication context;

        private volatile DeviceScannerExecutor.ConfigListener configProgressListener;

        private volatile Timer refreshUITimer;
        private volatile DeviceScannerExecutor.UIRefresher refreshUITimerTask;
        /**
         * 100 * 1000 gives 100000, the timeout passed to the UI refresher alongside its 500 ms
         * period.
         */
        private final int CONFIG_TIME_TIMEOUT_UI = 100 * 1000;

        public DeviceConfigAPTask(MainApplication context, String ssidStr, String ssidPwd,
                DeviceScannerExecutor.ConfigListener configProgressListener) {
            this.context = context;
            this.ssidStr = ssidStr;
            this.ssidPwd = ssidPwd == null ? "" : ssidPwd;
            this.configProgressListener = configProgressListener;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            isConfigging = true;

            // The timer is created only once per task; it ticks every 500 ms from the start so
            // progress shows during the long background work.
            if (refreshUITimer == null) {
                refreshUITimerTask =
                        new DeviceScannerExecutor.UIRefresher(500, CONFIG_TIME_TIMEOUT_UI, configProgressListener);
                refreshUITimer = new Timer();
                refreshUITimer.schedule(refreshUITimerTask, 0, 500);
            }

        }

        @Override
        protected BLAPConfigResult doInBackground(Void... params) {
            // ap列表
            for (int i = 0; i < 3; i++) {
                // All three list scans run even after a match, and a later match for the same SSID
                // overwrites the stored type.
                BLGetAPListResult scanApList = BLLet.Controller.deviceAPList(8000);
                if (scanApList != null && scanApList.succeed() && scanApList.getList() != null
                        && scanApList.getList().size() > 0) {
                    for (BLAPInfo ap : scanApList.getList()) {
                        if (ap.getSsid().equals(ssidStr)) {
                            Logger.info("ap -->dev config wifipwdtype: " + ssidStr + "-" + ap.getType());
                            ssidPwdTypeMap.put(ssidStr, ap.getType());
                            break;
                        }
                    }
                }
            }

            // The map is static, so a type stored by an earlier run is used here even if this
            // run's scans found nothing.
            if (ssidPwdTypeMap.get(ssidStr) != null) {
                Logger.info("ap -->dev config type >>: " + ssidPwdTypeMap.get(ssidStr));
                return apConfig(ssidStr, ssidPwd, ssidPwdTypeMap.get(ssidStr));
            } else {
                BLAPConfigResult result;
                // With no known type, types 5 down to 0 are tried in turn, each with up to five
                // attempts in apConfig, so there are at most thirty SDK calls before null is
                // returned.
                for (int i = 5; i >= 0; i--) {
                    result = apConfig(ssidStr, ssidPwd, i);
                    if (result != null && result.succeed()) {
                        return result;
                    }
                }
                return null;
            }
        }

        /**
         * Returns the first successful result of up to five deviceAPConfig calls with the same
         * type, or null if all of them fail or return null.
         */
        private BLAPConfigResult apConfig(String ssidStr, String ssidPwd, int type) {
            BLAPConfigResult result;
            for (int i = 0; i < 5; i++) {
                Logger.info("ap -->dev config>>>>>>: ssid:" + ssidStr + "  type:" + type);
                result = BLLet.Controller.deviceAPConfig(ssidStr, ssidPwd, type, null);
                if (result != null) {
                    Logger.debug("ap -->dev config>>>>>>::: " + JSON.toJSONString(result));
                } else {
                    Logger.error("ap -->dev config>>>>>>::: null");
                }
                if (result != null && result.succeed()) {
                    return result;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(BLAPConfigResult result) {
            super.onPostExecute(result);

            if (result != null) {
                Logger.info("ap -->dev config ap linked: " + result.getMsg() + "-" + result.getStatus());
            }
            // On success the refresher is only paused, so the scan step can take over the same
            // timer. mApConfigId is set before the listener is told, so a scan started from that
            // callback already sees the did.
            if (result != null && result.succeed()) {
                stopConfig(false);
                mApConfigId = result.getDid();// net device的did
                if (configProgressListener != null) {
                    configProgressListener.onConfigAPLinked(true);
                }
            } else {
                // On failure the scanner and the timer are both stopped before the listener
                // receives false.
                stopConfig(true);
                if (configProgressListener != null) {
                    configProgressListener.onConfigAPLinked(false);

                }
            }


        }

        /**
         * With true, the scanner is stopped and the timer is cancelled and dropped; with false,
         * only the refresher task is paused, and both the timer and the task stay readable through
         * the getters.
         */
        public void stopConfig(boolean isStopTimerTask) {
            isConfigging = false;
            if (isStopTimerTask) {// 结束timerTask

                if (mScannerExecutor != null) {
                    isConfigging = false;
                    mScannerExecutor.stopScan(true);
                }
                if (refreshUITimer != null) {
                    refreshUITimer.cancel();
                    refreshUITimer = null;
                }

            } else {
                if (refreshUITimerTask != null) {
                    refreshUITimerTask.pause();
                }


            }

        }

        /**
         * DeviceConfigAPScan reads the timer and its task through these getters and hands them to
         * its scanner.
         */
        public Timer getRefreshUITimer() {
            return refreshUITimer;
        }

        public DeviceScannerExecutor.UIRefresher getRefreshUITimerTask() {
            return refreshUITimerTask;
        }
    }

    /**
     * Second AP phase: scans for the device whose did the AP task stored in mApConfigId, reusing
     * that task's UI timer so progress stays on one clock.
     */
    private class DeviceConfigAPScan {

        private MainApplication context;
        private ProductInfoResult.ProductDninfo productInfo;
        private volatile DeviceScannerExecutor.ConfigListener configProgressListener;
        private volatile Timer refreshUITimer;
        private volatile DeviceScannerExecutor.UIRefresher refreshUITimerTask;

        public DeviceConfigAPScan(MainApplication context, ProductInfoResult.ProductDninfo productInfo,
                DeviceConfigAPTask mTask, DeviceScannerExecutor.ConfigListener configProgressListener) {
            this.context = context;
            this.productInfo = productInfo;
            if (mTask != null) {

                refreshUITimer = mTask.getRefreshUITimer();
                refreshUITimerTask = mTask.getRefreshUITimerTask();
            }
            this.configProgressListener = configProgressListener;
        }

        public void startConfig() {
            isConfigging = true;
            mScannerExecutor = new DeviceScannerExecutor(context, ssidStr, ssidPwd, mActivity);
            mScannerExecutor.setConfigListener(configProgressListener);
            mScannerExecutor.setRefreshTimeTask(refreshUITimer, refreshUITimerTask);
            mScannerExecutor.startScan(productInfo, new DeviceScannerExecutor.ConfigDeviceListener() {
                @Override
                public String getDeviceDid() {
                    return mApConfigId;
                }

                @Override
                public String getDevAddress() {
                    // The AP result gives only a did, so no address is offered for matching.
                    return null;
                }
            }, mCacheList);
        }

        /**
         * The timer is cancelled even when isStopTimerTask is false, and because it is the AP
         * task's timer, the task's copy is stopped too.
         */
        public void stopConfig(boolean isStopTimerTask) {
            if (mScannerExecutor != null) {
                isConfigging = false;
                mScannerExecutor.stopScan(isStopTimerTask);
            }

            if (refreshUITimer != null) {
                refreshUITimer.cancel();
                refreshUITimer = null;
            }
        }
    }
}
