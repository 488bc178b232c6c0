/*
 * Finds and joins a device's own Wi-Fi access point, recognised by SSID prefixes from the
 * device_ap_prefixes resource array. A broadcast receiver built by initWifiConnectReceiver and
 * registered by registerReceiver writes two shared fields, the scan-finished flag and the latest
 * network state, and the background tasks poll those fields instead of receiving the broadcasts.
 * Scanning comes in two forms: a one-shot AsyncTask guarded by a five-second watchdog thread, and
 * a TimerTask run once or every three seconds. Connecting is a separate AsyncTask that waits until
 * the chosen AP becomes the connected network. Results go back to the view, and each report is
 * skipped when no view is attached.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLNetworkUtils;
import cn.com.broadlink.tool.libs.common.tools.BLWifiManager;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.view.IProductDeviceApMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ProductDeviceApPresenter extends IBasePresenter<IProductDeviceApMvpView> {

    public BLWifiManager         mBLWifiManager;
    public Timer                 mTimer;
    public ScanApListTimerTask   mScanApListTimerTask;
    public BroadcastReceiver     mWifiConnectBroadcastReceiver;
    public IntentFilter          mWifiConnectIntentFilter;
    /**
     * Each scan sets this false before it starts, and the receiver sets it true on
     * SCAN_RESULTS_AVAILABLE_ACTION; the scan loops read it from their worker threads.
     */
    public boolean                mIsWifiScanFinished;
    /**
     * Holds the latest detailed state from NETWORK_STATE_CHANGED_ACTION and stays null until the
     * receiver has seen such a broadcast.
     */
    public NetworkInfo.DetailedState mWifiState;

    public ProductDeviceApPresenter(Context context) {
        WifiManager mgr = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mBLWifiManager = new BLWifiManager(mgr);
    }

    /**
     * Wi-Fi APIs can report an SSID wrapped in double quotes; one surrounding pair is stripped, so
     * a quoted Dev_1 becomes Dev_1, while null, empty or unquoted values pass through unchanged.
     */
    private String dealSSid(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                return ssid.substring(1, ssid.length() - 1);
            }
        }
        return ssid;
    }

    /**
     * Loads the prefix array again on every call; returns true when the SSID starts with any
     * prefix, and false for a null or empty SSID.
     */
    private boolean isApWifi(Context context,String ssid) {
        List<String> ssidList = Arrays.asList(context.getResources().getStringArray(R.array.device_ap_prefixes));
        if (!TextUtils.isEmpty(ssid)) {
            for (String ssidStr : ssidList) {
                if (ssid.startsWith(ssidStr) || ssid.equals(ssidStr)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 连接AP任务
     */
    public class ConectApTask extends AsyncTask<ScanResult, Void, Boolean> {

        public static final int          CONNECT_AP_WIFI_TIMEOUT = 1000 * 20;
        public Context                  context;
        /**
         * The dialog is fetched when the task is constructed, so a view attached at that moment
         * supplies it even if the view detaches before the task runs.
         */
        public BLProgressDialog         progressDialog          = isViewAttached() ? getMvpView().progressDialog(): null;
        public long startTime;

        public ConectApTask(Context context) {
            this.context = context;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        public Boolean doInBackground(ScanResult... params) {
            startTime = System.currentTimeMillis();
            ScanResult result = params[0];
            if (mBLWifiManager.connectWIFI(result)) {
                // Polls every 500 ms for up to 20 seconds, about 40 checks. Success needs three
                // things together: the receiver's last state is CONNECTED, the current SSID
                // matches a device AP prefix, and it equals the unquoted SSID of the chosen
                // result.
                while (System.currentTimeMillis() - startTime < CONNECT_AP_WIFI_TIMEOUT) {
                    // Stops early with false once the view detaches; the prefix check below needs
                    // the view's context.
                    if (!isViewAttached()) {
                        return false;
                    }
                    String curr = BLNetworkUtils.wifiSSID(context);
                    if (mWifiState == NetworkInfo.DetailedState.CONNECTED) {
                        if (isApWifi(getMvpView().getContext(), curr)) {
                            if (curr.equals(dealSSid(result.SSID))) {
                                return true;
                            }
                        }
                    }
                    SystemClock.sleep(500);
                }
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            // The dialog is dismissed even when the view has gone, but the result is delivered
            // only to an attached view.
            if (isViewAttached()) {
                getMvpView().onDeviceAPConnectResult(aBoolean);
            }
        }
    }

    /**
     * 扫描AP列表任务
     */
    public class ScanApListTask extends AsyncTask<Void, Void, List<ScanResult>> {

        public Context          mContext;
        public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;
        /**
         * Starts as true and is overwritten by startStan in doInBackground; onPostExecute reads it
         * to choose between the list callback and the scan-error callback.
         */
        public boolean mStartScan = true;

        public ScanApListTask(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (progressDialog != null) {
                progressDialog.show();
            }
        }

        @Override
        public List<ScanResult> doInBackground(Void... params) {
            List<ScanResult> list = new ArrayList<ScanResult>();

            mIsWifiScanFinished = false;
            if (!mBLWifiManager.wifiManager().isWifiEnabled()) {
                mBLWifiManager.wifiManager().setWifiEnabled(true);
            }

            mStartScan = mBLWifiManager.startStan();
            // The loop has no time limit of its own: it checks once a second and ends only when
            // the receiver sets mIsWifiScanFinished, and the watchdog in scanApList bounds how
            // long the view waits.
            if (mStartScan) {
                while (true) {
                    if (mIsWifiScanFinished) {
                        List<ScanResult> scanResults = mBLWifiManager.wifiManager().getScanResults();
                        // Only results whose unquoted SSID matches a device AP prefix are kept, so
                        // a scan with no device nearby yields an empty list rather than null.
                        for (ScanResult result : scanResults) {
                            String curr = dealSSid(result.SSID);
                            if (isApWifi(mContext, curr)) {
                                list.add(result);
                            }
                        }
                        break;
                    } else {
                        SystemClock.sleep(1000);
                    }
                }
            } else {
                // A null return together with mStartScan false makes onPostExecute call
                // onStartScanWifiError instead of passing a list.
                return null;
            }
            return list;
        }

        @Override
        public void onPostExecute(List<ScanResult> scanResults) {
            super.onPostExecute(scanResults);

            if (progressDialog != null) {
                progressDialog.dismiss();
            }

            if (isViewAttached()) {
                if (mStartScan) {
                    getMvpView().onDeviceAPScanResult(scanResults);
                } else {
                    getMvpView().onStartScanWifiError();
                }
            }
        }
    }

    /**
     * 扫描模式的时间扫描任务
     */
    public class ScanApListTimerTask extends TimerTask {

        /**
         * Reset at the start of each run, so the three-second cap is measured per run and not from
         * the first run.
         */
        public long startTime;

        public Context mContext;

        public ScanApListTimerTask(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public void run() {

            if(isViewAttached()){
                getMvpView().showProgressBar();
            }

            List<ScanResult> list = new ArrayList<ScanResult>();

            mIsWifiScanFinished = false;
            startTime = System.currentTimeMillis();

            if (!mBLWifiManager.wifiManager().isWifiEnabled()) {
                mBLWifiManager.wifiManager().setWifiEnabled(true);
            }

            boolean mStartScan = mBLWifiManager.startStan();
            if (mStartScan) {
                while (true) {

                    // Caps the wait at 3000 ms; if the scan broadcast has not arrived by then, the
                    // view gets an empty list. The loop checks without sleeping between tests.
                    if(System.currentTimeMillis()-startTime>=3000){
                        break;
                    }

                    if (mIsWifiScanFinished) {
                        List<ScanResult> scanResults = mBLWifiManager.wifiManager().getScanResults();
                        for (ScanResult result : scanResults) {
                            String curr = dealSSid(result.SSID);
                            if (isApWifi(mContext, curr)) {
                                list.add(result);
                            }
                        }
                        break;
                    }
                }
            }

            if(isViewAttached()){
                getMvpView().hideProgressBar();
            }

            if (isViewAttached()) {
                if (mStartScan) {
                    getMvpView().onDeviceAPScanResult(list);
                } else {
                    // A failed scan request stops the timer, so the repeating schedule set by
                    // scanAPListWithTime does not try again after the error.
                    stopScanAPTimer();
                    getMvpView().onStartScanWifiError();
                }
            }
        }

    }

    /**
     * 连接设备AP热点
     */
    public void connectAp(Context context,ScanResult result) {
        new ConectApTask(context).execute(result);
    }

    /**
     * 初始化连接广播接收者
     */
    public void initWifiConnectReceiver() {
        // The receiver only records state in fields and neither notifies the view nor starts work,
        // so registerReceiver must follow this call before any scan or connect for the polling
        // loops to see changes.
        mWifiConnectBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                    mIsWifiScanFinished = true;
                } else if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                    NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    NetworkInfo.DetailedState state = netInfo.getDetailedState();
                    mWifiState = state;
                }
            }
        };

        mWifiConnectIntentFilter = new IntentFilter();
        mWifiConnectIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mWifiConnectIntentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
    }

    /**
     * 注册的连接广播接收者
     */
    public void registerReceiver(Context context) {
        // Does nothing unless initWifiConnectReceiver has run, since the receiver and the filter
        // are both created there.
        if (mWifiConnectIntentFilter != null && mWifiConnectBroadcastReceiver != null) {
            context.registerReceiver(mWifiConnectBroadcastReceiver, mWifiConnectIntentFilter);
        }
    }

    /**
     * 取消注册的连接广播接收者
     */
    public void unregisterReceiver(Context context) {
        // Checks only that the receiver exists; Android throws IllegalArgumentException when a
        // receiver that was never registered with this context is unregistered.
        if (mWifiConnectBroadcastReceiver != null) {
            context.unregisterReceiver(mWifiConnectBroadcastReceiver);
        }
    }

    /**
     * 扫描AP热点列表
     */
    public void scanApList(final Context context) {

        final ScanApListTask scanApListTask = new ScanApListTask(context);
        // Runs on a new cached thread pool and not on AsyncTask's shared serial executor, so the
        // scan does not wait behind other AsyncTasks such as a connect task.
        scanApListTask.executeOnExecutor(Executors.newCachedThreadPool());

        //扫描超过5秒时返回空结果
        new Thread(){

            @Override
            public void run() {
                try {
                    // Waits up to 5000 ms for the task. On timeout, or if the task failed or the
                    // wait was interrupted, the view gets a null list on the UI thread. The scan
                    // task is not cancelled, so its own result may still reach the view later, and
                    // the context must be an Activity for the cast to succeed.
                    scanApListTask.get(5000, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                getMvpView().onDeviceAPScanResult(null);
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * 扫描AP列表开始
     */
    public void scanAPListOnce(Context context) {
        // Any running timer is cancelled first, so each call starts a fresh Timer and task that
        // runs a single time at once.
        stopScanAPTimer();

        if (mTimer == null) {
            mTimer = new Timer();
            if (mScanApListTimerTask == null) {
                mScanApListTimerTask = new ScanApListTimerTask(context);
            }
            mTimer.schedule(mScanApListTimerTask, 0L);
        }
    }

    /**
     * 扫描AP列表开始
     */
    public void scanAPListWithTime(Context context) {
        // Does nothing while a timer exists, so repeated calls do not stack timers; otherwise the
        // task runs at once and then repeats with a 3000 ms period in fixed-delay mode, which
        // matches the task's own three-second cap.
        if (mTimer == null) {
            mTimer = new Timer();
            if (mScanApListTimerTask == null) {
                mScanApListTimerTask = new ScanApListTimerTask(context);
            }
            mTimer.schedule(mScanApListTimerTask, 0L, 3000L);
        }
    }

    /**
     * 扫描AP列表停止
     */
    public void stopScanAPTimer() {
        // Both fields are cleared because a cancelled Timer or TimerTask cannot be scheduled
        // again; the next start creates new ones.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mScanApListTimerTask != null) {
            mScanApListTimerTask.cancel();
            mScanApListTimerTask = null;
        }
    }

}
