/*
 * Adds a new device to the account by one of three routes, reporting to an IFindDeviceAddView
 * through updateProgess steps 1 to 3 and ending in addSuccess, addFail or productInfoNotRelease.
 * In AP config a background task sends Wi-Fi credentials to the device, then a scan looks for it
 * by the did that task stored. Smart config broadcasts the credentials, waits for probed devices
 * and loads the cloud product list. In fastcon a parent device (getpDid) is asked over the SDK to
 * bring a Wi-Fi device online, or a gateway is asked to add a sub-device, and the gateway route
 * falls back to the Wi-Fi route. Polling uses one-second RxJava intervals observed on the main
 * thread and shares flag fields with background work so that only one request of each kind is in
 * flight.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.fastjson.BLJSON;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLAPConfigResult;
import cn.com.broadlink.sdk.result.controller.BLPairResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLWifiManager;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.model.WifiInfoModel;
import cn.com.broadlink.unify.app.product.model.data.BLWifiInfo;
import cn.com.broadlink.unify.app.product.view.IFindDeviceAddView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.callback.IDevConfigListener;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.ApConfigHelper;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLGetwayEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.BLProductProfileParser;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProtocolTools;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.GetProductListResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductDetail;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductList;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ProductInfoResult;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class FindDeviceAddProductPresenter extends IBasePresenter<IFindDeviceAddView> {

    /**
     * Cancellation flag for AP config, set by cancelApConfig and read from the AsyncTask, the
     * watchdog thread and the UI thread; volatile so a write on one thread is seen by the others.
     * Reset to false each time a ConfigApTask starts.
     */
    public volatile boolean  mShouldStopConfig = false;
    /**
     * Performs the AP config exchange and the follow-up device scan; one instance is kept so
     * stopScanApDevice can stop the scan started earlier.
     */
    public ApConfigHelper    mApConfigHelper   = new ApConfigHelper();
    /**
     * Created in startApConfig before the task runs; below Android Q the task uses it to reconnect
     * the phone to the target network.
     */
    public BLWifiManager     mBLWifiManager;
    public BLEndpointDataManager mEndpointDataManager;

    /**
     * Did of the device found by AP config, written by ConfigApTask and passed to
     * startScanApDevice; stays null until an attempt succeeds.
     */
    public String mApConfigDid;
    public TimerTask mCheckSSidTimerTask;
    public Timer mCheckSSidTimer;

    /**
     * True once a scan result has been handled, so that a later onConfigResult in the same scan is
     * ignored; cleared by stopScanApDevice.
     */
    public boolean mIsApScanFinish;
    /**
     * Guards smart config callbacks: once true, onProbed does nothing. It is set on the first
     * non-empty probe, on onFinish and by cancelSmartConfig.
     */
    public boolean mIsSmartConfigFinsih;
    /**
     * Fastcon Wi-Fi state shared between the one-second poll and the background status query;
     * mFastconResult holds the last query answer and isQueryingFastconResult keeps one query in
     * flight.
     */
    public boolean mFastconResult;
    public boolean isQueryingFastconResult;
    /**
     * Sub-device fastcon state: the successful gateway add result (null until one succeeds), a
     * flag for an add in flight, and toFastcon, which is set when no gateway accepted the device
     * so the poll switches to startFastcon.
     */
    public BLBaseResult mFastConSubDevAddResult;
    public boolean isFastConSubDevAdding;
    public boolean toFastcon;
    /**
     * Start time in milliseconds and timeout of the current smart config, used to give the view
     * the remaining time.
     */
    public long mStartSmartTime;
    public int mSmartTimeOut;

    public FindDeviceAddProductPresenter(BLEndpointDataManager endpointDataManager) {
        mEndpointDataManager = endpointDataManager;
    }

    /**
     * Runs AP config off the UI thread and reports a Boolean to onPostExecute; startApConfig also
     * waits on it with a timeout from another thread.
     */
    public class ConfigApTask extends AsyncTask<BLWifiInfo, Void, Boolean> {

        public Context context;

        public ConfigApTask(Context context) {
            this.context = context;
        }

        @Override
        public Boolean doInBackground(BLWifiInfo... params) {
            mShouldStopConfig = false;
            BLWifiInfo wifiInfo = params[0];
            // Up to five attempts; a null or failed result moves to the next one, and false is
            // returned only after all five fail.
            for (int i = 0; i < 5; i++) {
                BLAPConfigResult configResult = mApConfigHelper.apConfig(context, wifiInfo.getSsid(), wifiInfo.getPassword(), getTypeByCapabilities(wifiInfo.getCapabilities()));

                BLLogUtils.i("ApConfig result:" + BLJSON.toJSONString(configResult));

                if (configResult != null && configResult.succeed()) {

                    // When the device gives a MAC but no did, a did is built from twenty zeros and
                    // the MAC without colons, e.g. MAC aa:bb:cc:dd:ee:ff gives
                    // 00000000000000000000aabbccddeeff.
                    if (TextUtils.isEmpty(configResult.getDid()) && !TextUtils.isEmpty(configResult.getMac())) {
                        mApConfigDid = "00000000000000000000" + configResult.getMac().replace(":", "");
                    } else {
                        mApConfigDid = configResult.getDid();
                    }

                    BLLogUtils.i("ApConfig did:" + mApConfigDid);

                    // On Android Q and later the task reports success without reconnecting. On
                    // older versions it reconnects the phone to the target network and returns
                    // whether that connect succeeded.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        return true;
                    } else {
                        return mBLWifiManager.connectWIFI(wifiInfo.getSsid(), wifiInfo.getPassword(), mBLWifiManager.wifiCipherType(wifiInfo.getCapabilities()));
                    }
                }
            }
            return false;
        }

        @Override
        public void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // After cancelApConfig, for example from the startApConfig timeout that already
            // reported addFail, the late result is dropped so the view does not get a second
            // outcome.
            if (mShouldStopConfig) {
                return;
            }
            if (!result) {
                if (isViewAttached()) {
                    getMvpView().addFail();
                }
            } else {
                if (isViewAttached()) {
                    getMvpView().updateProgess(1);
                }
            }
        }

    }

    /**
     * Maps the capabilities text to one of the NONE..WPA_WPA2 codes by comparing it with the
     * localized security-type strings. A null or unmatched value gives NONE; a match needs the
     * exact text in the current language.
     */
    private int getTypeByCapabilities(String capabilities) {
        int type = NONE;
        if (capabilities != null) {
            if (capabilities.equals(BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_no))) {
                type = NONE;
            } else if (capabilities.equals(BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wep))) {
                type = WEP;
            } else if (capabilities.equals(BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wpa))) {
                type = WPA;
            } else if (capabilities.equals(BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wpa2))) {
                type = WPA2;
            } else if (capabilities.equals(BLMultiResourceFactory.text(R.string.common_device_congfig_ap_connect_hidden_wifi_ssid_security_way_wpa_wpa2_mix))) {
                type = WPA_WPA2;
            }
        }

        return type;
    }

    /**
     * Timer job that reports each second whether the phone is on the expected network; it runs on
     * the Timer's own thread, not the UI thread.
     */
    public class checkWifiSSidTimerTask extends TimerTask {

        public BLWifiInfo wifiInfo;

        public checkWifiSSidTimerTask(BLWifiInfo wifiInfo) {
            this.wifiInfo = wifiInfo;
        }

        @Override
        public void run() {
            if (isViewAttached()) {
                getMvpView().checkWifiSSidResult(isSSidRight(wifiInfo));
            }
        }

    }

    /**
     * Must follow a successful AP config, because the scan is keyed by mApConfigDid. Calling
     * stopScanApDevice first ends any earlier scan and clears mIsApScanFinish, so the new scan's
     * first result is handled.
     */
    public void startScanApDevice() {
        stopScanApDevice();

        mApConfigHelper.startScanDevice(mApConfigDid, null, 50, new IDevConfigListener() {
            @Override
            public void onConfigProgress(int progess) {
                BLLogUtils.d("ApConfig", "progess: " + progess);
            }

            @Override
            public void onConfigResult(ArrayList<BLDNADevice> list) {
                BLLogUtils.d("ApConfig", "onConfigResult: " + BLJSON.toJSONString(list));
                // Only the first result of a scan is acted on; an empty or null list means the
                // device was not found and gives addFail.
                if (!mIsApScanFinish) {
                    if (list != null && list.size() > 0) {
                        getMvpView().updateProgess(2);
                        // Only the first device in the list is used; its pid selects the product
                        // details given to addSuccess.
                        getProductInfo(list.get(0).getPid(), new OnProductGetListener() {
                            @Override
                            public void onError(BaseResult result) {
                                if (isViewAttached()) {
                                    // Error -14061 is reported to the view as
                                    // productInfoNotRelease; any other error, including a network
                                    // failure that arrives as a null result, gives addFail.
                                    if (result != null && result.getError() == -14061) {
                                        getMvpView().productInfoNotRelease();
                                    } else {
                                        getMvpView().addFail();
                                    }
                                }
                            }

                            @Override
                            public void onResult(BLProductInfo productInfo) {
                                if (isViewAttached()) {
                                    BLLogUtils.d("ApConfig", "config over: success!");
                                    getMvpView().updateProgess(3);
                                    getMvpView().addSuccess(list.get(0), productInfo);
                                }
                            }
                        });
                    } else {
                        if (isViewAttached()) {
                            getMvpView().addFail();
                        }
                    }
                }
                // Set even when the result was ignored or failed, so later callbacks of this scan
                // do nothing.
                mIsApScanFinish = true;
            }
        });
    }

    public void stopScanApDevice() {
        mApConfigHelper.stopScanDevice();
        mIsApScanFinish = false;
    }

    /**
     * Starts one periodic SSID check: first run after 5 seconds, then every second. While a task
     * exists, later calls do nothing, even with a different wifiInfo.
     */
    public void startCheckWifiSSidTimer(BLWifiInfo wifiInfo) {
        if (mCheckSSidTimer == null) {
            mCheckSSidTimer = new Timer();
        }
        if(mCheckSSidTimerTask == null) {
            mCheckSSidTimerTask = new checkWifiSSidTimerTask(wifiInfo);
            mCheckSSidTimer.schedule(mCheckSSidTimerTask, 5 * 1000, 1000);
        }
    }

    /**
     * Cancels and clears both the Timer and the task. A cancelled java.util.Timer cannot schedule
     * again, so clearing it makes the next startCheckWifiSSidTimer build a new one.
     */
    public void destoryCheckWifiSSidTimer() {
        if (mCheckSSidTimer != null) {
            mCheckSSidTimer.cancel();
            mCheckSSidTimer = null;
        }
        if (mCheckSSidTimerTask != null) {
            mCheckSSidTimerTask.cancel();
            mCheckSSidTimerTask = null;
        }
    }

    /**
     * Builds a BLWifiInfo for the network the phone is on now, filling password and capabilities
     * from the record WifiInfoModel saved for that SSID; if there is no record, only the SSID is
     * set.
     */
    public BLWifiInfo getWifiInfo() {
        WifiManager wifiManager = (WifiManager) getMvpView().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String wifiInfoD = "" + wifiInfo.toString();
        String wifiSsid = "" + wifiInfo.getSSID();

        // Surrounding quotes are removed only when the quoted SSID does not appear as-is in the
        // WifiInfo text, so "\"Home\"" becomes "Home" in that case; an SSID without both quotes is
        // kept unchanged.
        if (!wifiInfoD.contains(wifiSsid)) {
            if (wifiSsid.startsWith("\"") && wifiSsid.endsWith("\"")) {
                wifiSsid = wifiSsid.substring(1, wifiSsid.length() - 1);
            }
        }

        BLWifiInfo wifi = new BLWifiInfo();
        wifi.setSsid(wifiSsid);

        WifiInfoModel wifiInfoModel = new WifiInfoModel(getMvpView().getContext());
        BLWifiInfo  wifiInfoBySSID = wifiInfoModel.getWifiInfoBySSID(wifiSsid);
        if(wifiInfoBySSID != null) {
            wifi.setPassword(wifiInfoBySSID.getPassword());
            wifi.setCapabilities(wifiInfoBySSID.getCapabilities());
        }

        return wifi;
    }

    /**
     * Returns true only when Wi-Fi is enabled and the current SSID, without quotes, equals the
     * expected SSID exactly.
     */
    private boolean isSSidRight(BLWifiInfo wifiInfo) {
        WifiManager wifiManager = (WifiManager) getMvpView().getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) {
            return false;
        }

        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        String wifiSsid = dealSSid(connectionInfo.getSSID());
        if (!wifiInfo.getSsid().equals(wifiSsid)) {
            return false;
        }
        return true;
    }

    /**
     * Removes one pair of surrounding double quotes, e.g. "\"Home\"" becomes "Home"; null, empty
     * or unquoted input is returned unchanged.
     */
    private String dealSSid(String Ssid) {
        String wifiSsid = Ssid;
        if (!TextUtils.isEmpty(wifiSsid)) {
            if (wifiSsid.startsWith("\"") && wifiSsid.endsWith("\"")) {
                wifiSsid = wifiSsid.substring(1, wifiSsid.length() - 1);
            }
        }
        return wifiSsid;
    }

    /**
     * Callback for getProductInfo; onResult may run at once (cache hit) or later on the main
     * thread (cloud), and onError gets null for a network failure.
     */
    public interface OnProductGetListener {
        void onResult(BLProductInfo pInfo);

        void onError(BaseResult result);
    }

    /**
     * Security type codes returned by getTypeByCapabilities and passed to apConfig.
     */
    public static final int NONE = 0;
    public static final int WEP = 1;
    public static final int WPA = 2;
    public static final int WPA2 = 3;
    public static final int WPA_WPA2 = 4;

    /**
     * The context must be an Activity, because a timeout is reported through runOnUiThread on it;
     * mBLWifiManager is built before the task starts since the task uses it below Android Q.
     */
    public void startApConfig(final BLWifiInfo wifiInfo, final Context context) {

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mBLWifiManager = new BLWifiManager(wifiManager);

        //set ap config timeout
        int time;
        // Devices whose brand is this one value get 70 seconds for AP config; all others get 20
        // seconds.
        if (Build.BRAND.toLowerCase().equals("oppo")) {
            time = 70000;
        } else {
            time = 20000;
        }

        final ConfigApTask task = new ConfigApTask(context);
        task.execute(wifiInfo);

        final int finalTime = time;
        // Watchdog thread: task.get blocks until the task ends or the time runs out. A timeout,
        // interruption or failure in the task throws, which leads to addFail and cancelApConfig,
        // so the task's own later onPostExecute is dropped.
        new Thread() {
            @Override
            public void run() {
                try {
                    task.get(finalTime, TimeUnit.MILLISECONDS);
                } catch (Exception e) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                // Skipped if config was already cancelled, so a user cancel does
                                // not also show a failure.
                                if(!mShouldStopConfig) {
                                    getMvpView().addFail();
                                    cancelApConfig();
                                }
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * timeOut is given to the container and kept with the start time; the remaining-time sum below
     * treats it as seconds.
     */
    public void startSmartConfig(BLWifiInfo wifiInfo, int timeOut) {
        mIsSmartConfigFinsih = false;
        SmartConfigDeviceContainer.instance().startConfig(wifiInfo.getSsid(), wifiInfo.getPassword(), timeOut, true);
        mStartSmartTime = System.currentTimeMillis();
        mSmartTimeOut = timeOut;
        //called back each time a new device is probed during config
        SmartConfigDeviceContainer.instance().registerProbeDeviceListener(new SmartConfigDeviceContainer.ProbeDeviceListener() {
            @Override
            public void onProbed() {
                if (mIsSmartConfigFinsih) {
                    return;
                }
                if (!isViewAttached()) {
                    return;
                }
                ArrayList<BLDNADevice> list = SmartConfigDeviceContainer.instance().getDeviceList();
                // The first probe that finds any device ends the search: the listener is removed
                // and the cloud product list is loaded before the devices are shown.
                if (list.size() > 0) {
                    SmartConfigDeviceContainer.instance().unregisterProbeDeviceListener();
                    getMvpView().updateProgess(2);
                    //fetch the product list from the cloud server
                    String countryCode;
                    // A configured default country code takes priority over the current family's
                    // code for the product list request.
                    if (!TextUtils.isEmpty(AppFunctionConfigs.defaultCountryCode)) {
                        countryCode = AppFunctionConfigs.defaultCountryCode;
                    } else {
                        countryCode = BLFamilyCacheHelper.curtFamilyInfo().getCountryCode();
                    }
                    IProductService.Creater.newService(false).productList(countryCode, new ParamGetProductList()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<GetProductListResult>() {
                        @Override
                        public void onNext(GetProductListResult result) {
                            if (isViewAttached()) {
                                if (result != null && result.isSuccess() && result.getProductlist() != null && !result.getProductlist().isEmpty()) {
                                    getMvpView().updateProgess(3);
                                    ProductDataCacheProvider.getInstance().cacheProductList(result.getProductlist());
                                    // Remaining seconds = timeout − elapsed milliseconds / 1000
                                    // (integer division); e.g. timeout 60 and 12 500 ms elapsed
                                    // give 60 − 12 = 48.
                                    int restTime = (int)(mSmartTimeOut - (System.currentTimeMillis() - mStartSmartTime)/1000);
                                    getMvpView().deviceConfigList(list,restTime);
                                } else {
                                    getMvpView().addFail();
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            getMvpView().addFail();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                    // Set as soon as the request is sent, before its answer arrives, so further
                    // probes are ignored while the product list loads.
                    mIsSmartConfigFinsih = true;
                }

            }

            @Override
            public void onFinish() {
                mIsSmartConfigFinsih = true;
                SmartConfigDeviceContainer.instance().unregisterProbeDeviceListener();
                if (isViewAttached()) {
                    // Reports failure only if no device was probed; when devices were found, the
                    // product list request already reports the outcome.
                    if (SmartConfigDeviceContainer.instance().getDeviceList().isEmpty()) {
                        getMvpView().addFail();
                    }
                }
            }
        });

        if (isViewAttached()) {
            getMvpView().updateProgess(1);
        }
    }

    /**
     * Setting the flag first makes any probe callback that arrives after stopConfig a no-op.
     */
    public void cancelSmartConfig() {
        mIsSmartConfigFinsih = true;
        SmartConfigDeviceContainer.instance().stopConfig();
    }

    public void cancelApConfig() {
        mShouldStopConfig = true;
    }

    /**
     * Resets the shared fastcon flags, then sends the start command up to three times on an IO
     * thread. Success moves to progress 1 and the one-second poll with the same timeout; failure
     * after three tries gives addFail.
     */
    public void startFastcon(final BLDNADevice device, final BLProductInfo productInfo, final int timeOut) {
        mFastconResult = false;
        isQueryingFastconResult = false;
        // start fastcon no config for wifi device
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                boolean result = false;
                for (int i = 0; i < 3; i++) {
                    result = fastconNoConfig(device.getpDid(), device.getDid());
                    if (result) {
                        break;
                    }
                }
                e.onNext(result);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                if (isViewAttached()) {
                    if (result) {
                        getMvpView().updateProgess(1);
                        queryFastconResult(device, productInfo, timeOut);
                    } else {
                        getMvpView().addFail();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends {"did": pDid, "act": 1, "devlist": [wifiDid]} to the parent device and returns true
     * only when the reply's status is 0; an empty reply gives false.
     */
    private boolean fastconNoConfig(String pDid, String wifiDid) {

        JSONObject argObj = new JSONObject();
        argObj.put("did", pDid);
        argObj.put("act", 1);
        JSONArray arr = new JSONArray();
        arr.add(wifiDid);
        argObj.put("devlist", arr);

        String data = sdkControl(pDid, argObj.toJSONString(), String.class);
        if (data != null) {
            JSONObject dataObj = JSON.parseObject(data);
            if (dataObj != null) {
                int status = (int) dataObj.get("status");
                if (status == 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Polls every second on the main thread. Each tick counts toward timeOut, checks the flag that
     * queryFastconConfigStatus sets, and starts a new status query only when none is in flight.
     */
    private void queryFastconResult(final BLDNADevice device, final BLProductInfo productInfo, final int timeOut) {
        Observable tableVale = Observable.interval(1, TimeUnit.SECONDS);
        tableVale.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Long>() {
            int currentTime = 0;

            @Override

            public void onNext(Long value) {
                if (!isViewAttached()) {
                    dispose();
                } else {
                    currentTime++;
                    // The count starts at 1 on the first tick, so with timeOut 60 the failure is
                    // reported on the sixtieth tick, about 60 seconds later.
                    if (currentTime == timeOut) {
                        dispose();
                        if (isViewAttached()) {
                            getMvpView().addFail();
                        }
                    } else if (mFastconResult) {
                        // query result success
                        dispose();


                        // Sub-devices (issubdev 1 in the product profile) finish here. Other
                        // devices must still appear on the local network, within the time left;
                        // e.g. timeOut 60 with success seen on tick 15 leaves 45 ticks.
                        if (BLProductProfileParser.parseObject(productInfo.getProfile()).getIssubdev() == 1) {
                            getMvpView().updateProgess(3);
                            getMvpView().addSuccess(device, productInfo);
                        } else {
                            findDeviceFromLocal(device.getDid(), (timeOut - currentTime));
                        }

                    } else {
                        if (!isQueryingFastconResult) {
                            isQueryingFastconResult = true;
                            queryFastconConfigStatus(device);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Runs one status query on an IO thread and writes the answer to mFastconResult on the main
     * thread; onComplete clears isQueryingFastconResult so the next tick may query again.
     */
    private void queryFastconConfigStatus(final BLDNADevice device) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                boolean result = queryFastconNoConfigResult(device.getpDid(), device.getDid());
                e.onNext(result);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Boolean>() {
            @Override
            public void onNext(Boolean result) {
                mFastconResult = result;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                isQueryingFastconResult = false;
            }
        });
    }

    /**
     * Sends the same request shape as fastconNoConfig but with act 2. It returns true only when
     * the reply status is 0 and data.devlist has an entry whose did equals wifiDid with status 2.
     */
    private boolean queryFastconNoConfigResult(String pDid, String wifiDid) {

        JSONObject argObj = new JSONObject();
        argObj.put("did", pDid);
        argObj.put("act", 2);
        JSONArray arr = new JSONArray();
        arr.add(wifiDid);
        argObj.put("devlist", arr);

        String data = sdkControl(pDid, argObj.toJSONString(), String.class);
        if (data != null) {
            JSONObject dataObj = JSON.parseObject(data);
            if (dataObj != null) {
                int status = (int) dataObj.get("status");
                if (status == 0) {
                    JSONObject resultObj = (JSONObject) dataObj.get("data");
                    JSONArray devlist = (JSONArray) resultObj.get("devlist");
                    if (devlist != null && devlist.size() > 0) {
                        for (Object o : devlist) {
                            JSONObject d = (JSONObject) o;
                            String did = (String) d.get("did");
                            if (did.equals(wifiDid) && (int) d.get("status") == 2) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Each second lists devices found on the local network and looks for an unlocked one with the
     * given did. It fails after timeOut ticks; on a match it loads product details and pairs the
     * device.
     */
    private void findDeviceFromLocal(final String did, final int timeOut) {
        Observable tableVale = Observable.interval(1, TimeUnit.SECONDS);
        tableVale.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Long>() {
            int currentTime = 0;

            @Override

            public void onNext(Long value) {
                if (!isViewAttached()) {
                    dispose();
                } else {
                    currentTime++;
                    if (currentTime == timeOut) {
                        getMvpView().addFail();
                        dispose();
                    } else {
                        List<BLDNADevice> list = BLEndpointSDKHelper.localDeviceList();
                        if (list.size() > 0) {
                            for (final BLDNADevice device : list) {
                                // Locked devices are passed over; a locked device with the target
                                // did keeps the poll going until the timeout.
                                if (device.isLock()) {
                                    continue;
                                }
                                if (device.getDid().equals(did)) {
                                    getMvpView().updateProgess(2);
                                    getProductInfo(device.getPid(), new OnProductGetListener() {
                                        @Override
                                        public void onResult(BLProductInfo productInfo) {
                                            if (isViewAttached()) {
                                                pairDevice(device, productInfo);
                                            }
                                        }

                                        @Override
                                        public void onError(BaseResult result) {
                                            if (isViewAttached()) {
                                                if (result != null && result.getError() == -14061) {
                                                    getMvpView().productInfoNotRelease();
                                                } else {
                                                    getMvpView().addFail();
                                                }
                                            }
                                        }
                                    });
                                    // Disposing right after the first match stops the interval, so
                                    // product lookup and pairing start only once.
                                    dispose();
                                    break;
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Pairs the device up to three times on an IO thread. On success the returned key and id are
     * copied into the device before addSuccess, so the view receives a device that can be
     * controlled.
     */
    private void pairDevice(final BLDNADevice device, final BLProductInfo productInfo) {
        Observable<BLPairResult> pairResult = Observable.create(new ObservableOnSubscribe<BLPairResult>() {

            @Override
            public void subscribe(ObservableEmitter<BLPairResult> e) throws Exception {
                BLBaseResult result;
                for (int i = 0; i < 3; i++) {
                    result = BLLet.Controller.pair(device);
                    if (result != null && result.succeed()) {
                        // The SDK pair result is cast to BLPairResult so its key and id can be
                        // read on the main thread.
                        e.onNext((BLPairResult) result);
                        e.onComplete();
                        return;
                    }
                }
                e.onNext(null);
                e.onComplete();
            }
        });
        pairResult.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<BLPairResult>() {
            @Override
            public void onNext(BLPairResult result) {
                if (!isViewAttached()) {
                    return;
                }
                if (result != null && result.succeed()) {
                    device.setKey(result.getKey());
                    device.setId(result.getId());
                    getMvpView().updateProgess(3);
                    getMvpView().addSuccess(device, productInfo);
                } else {
                    getMvpView().addFail();
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getMvpView().addFail();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * A cache hit calls the listener at once, on the calling thread; a miss asks the cloud for the
     * pid's details and calls back on the main thread.
     */
    private void getProductInfo(String pid, final OnProductGetListener listener) {
        BLLogUtils.d("ApConfig", "getProductInfo: " + pid);
        BLProductInfo productInfo = productInfo(pid);
        if (productInfo != null) {
            BLLogUtils.d("ApConfig", "productDetail from cache: " + BLJSON.toJSONString(productInfo));
            listener.onResult(productInfo);
        } else {
            ParamGetProductDetail param = new ParamGetProductDetail();
            param.setPid(pid);
            IProductService.Creater.newService(false).productDetail(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<ProductInfoResult>() {
                @Override
                public void onNext(ProductInfoResult productInfoResult) {
                    BLLogUtils.d("ApConfig", "productDetail from cloud: " + BLJSON.toJSONString(productInfoResult));
                    if (productInfoResult != null && productInfoResult.isSuccess()) {
                        listener.onResult(productInfoResult.getProductinfo());
                    } else {
                        // An unsuccessful cloud reply is passed on whole so callers can check its
                        // error code; a null reply also lands here.
                        listener.onError(productInfoResult);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    listener.onError(null);
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Sends args to the device by did with the "fastcon_no_config" command and parses a non-empty
     * reply into tclass; an empty or null reply gives null.
     */
    private <T> T sdkControl(String did, String args, Class<T> tclass) {
        String data = BLLet.Controller.dnaControl(did, null, args, "fastcon_no_config", null);
        if (!TextUtils.isEmpty(data)) {
            return JSON.parseObject(data, tclass);
        }
        return null;
    }

    /**
     * Reads only the local product cache; null means the pid is not cached, which makes
     * getProductInfo go to the cloud.
     */
    private BLProductInfo productInfo(String pid) {
        return ProductDataCacheProvider.getInstance().productInfo(pid);
    }

    /**
     * Gateway route for a sub-device, polled every second. An add attempt starts when none is in
     * flight; a success gives progress 1 and 3 then addSuccess. If every gateway refused and time
     * remains, it hands over to startFastcon with the remaining ticks.
     */
    public void startSubDevFastcon(final BLDNADevice device, final BLProductInfo productInfo, final int timeOut) {
        isFastConSubDevAdding = false;
        mFastConSubDevAddResult = null;
        toFastcon = false;
        Observable tableVale = Observable.interval(1, TimeUnit.SECONDS);
        tableVale.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<Long>() {
            int currentTime = 0;

            @Override

            public void onNext(Long value) {
                if (!isViewAttached()) {
                    dispose();
                } else {
                    currentTime++;
                    // toFastcon is set on the IO thread by addFastconSubDev and read here on the
                    // next tick; e.g. timeOut 60 with the switch on tick 8 gives startFastcon 52.
                    if (toFastcon && currentTime < timeOut) {
                        dispose();
                        startFastcon(device, productInfo, timeOut - currentTime);
                    } else {
                        if (currentTime == timeOut) {
                            dispose();
                            getMvpView().addFail();
                        } else if (mFastConSubDevAddResult != null && mFastConSubDevAddResult.succeed()) {
                            dispose();
                            getMvpView().updateProgess(1);
                            getMvpView().updateProgess(3);
                            getMvpView().addSuccess(device, productInfo);
                        } else {
                            if (!isFastConSubDevAdding) {
                                isFastConSubDevAdding = true;
                                addFastconSubDev(device, productInfo);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Tries the device's own parent first if its cached endpoint is a gateway, then every other
     * cached gateway. The first success is emitted; if none succeeds it sets toFastcon and
     * completes with no value, which clears the in-flight flag.
     */
    private void addFastconSubDev(final BLDNADevice device, final BLProductInfo productInfo) {

        final BLGetwayEndpointHelper helper = BLGetwayEndpointHelper.getInstance();
        Observable.create(new ObservableOnSubscribe<BLBaseResult>() {
            @Override
            public void subscribe(ObservableEmitter<BLBaseResult> e) throws Exception {
                BLBaseResult result = null;
                BLEndpointInfo endpointInfo =  mEndpointDataManager.endpointInfo(device.getpDid());
                if(isGateway(endpointInfo)) {
                    result = helper.addSubDevToGetway(device.getpDid(), device);
                }

                if (result != null && result.succeed()) {
                    e.onNext(result);
                    e.onComplete();
                } else {
                    List<BLEndpointInfo>  endpointList = mEndpointDataManager.endpointCacheList();
                    List<BLEndpointInfo> gatewayList = gatewayDevice(endpointList);
                    for (BLEndpointInfo gateway : gatewayList) {
                        // The parent was already tried above, so it is skipped in the loop over
                        // all gateways.
                        if(gateway.getEndpointId().equals(device.getpDid())) {
                            continue;
                        }
                        BLBaseResult tempBLBaseResult = null;
                        tempBLBaseResult = helper.addSubDevToGetway(gateway.getEndpointId(), device);
                        if(tempBLBaseResult != null && tempBLBaseResult.succeed())
                        {
                            //fastcon success
                            e.onNext(tempBLBaseResult);
                            e.onComplete();
                            return;
                        }
                    }

                 toFastcon = true;
                 e.onComplete();
                }
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<BLBaseResult>() {
            @Override
            public void onNext(BLBaseResult value) {
                mFastConSubDevAddResult = value;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                isFastConSubDevAdding = false;
            }
        });
    }

    /**
     * A cached endpoint counts as a gateway when the profile for its product id lists protocol
     * "16" among its gateway protocols.
     */
    private boolean isGateway(BLEndpointInfo endpointInfo) {
        return EndpointProtocolTools.gatewayContainsProtocols(EndpointProfileTools.profileInfoByPid(endpointInfo.getProductId()), "16");
    }

    /**
     * Returns the gateways in the cached endpoint list in their original order; a null list gives
     * an empty list.
     */
    private List<BLEndpointInfo> gatewayDevice(List<BLEndpointInfo> endpointList) {
        List<BLEndpointInfo> gatewayList = new ArrayList<>();
        if(endpointList != null) {
            for(BLEndpointInfo endpointInfo : endpointList) {
                if(isGateway(endpointInfo)) {
                    gatewayList.add(endpointInfo);
                }
            }
        }
        return gatewayList;
    }

}
