package cn.com.broadlink.unify.app.main.service;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLPairResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLWifiManager;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.ProbeDeviceContainer;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.inject.DaggerAppComponent;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconEndpointListResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLFastconEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLGetwayEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProtocolTools;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.IProductService;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductDetail;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ProductInfoResult;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionConstants;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

import com.alibaba.fastjson.JSON;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

/**
 * Bound service that, once started by onExecuteProbe, polls for devices not yet in the current
 * family and publishes them to ProbeDeviceContainer. Probing runs on the Timer thread, and results
 * reach the container through mHandler.
 */
public class DeviceProbeService extends Service {

    private static final String TAG        = "DeviceProbeService";
    private static final int    PROBE_PERIOD = 5000; // 5s

    /**
     * Static, so these lists are shared by every instance and survive recreation of the service.
     * mRequestPid and mIgnorePid last for the whole process.
     */
    private static List<String> mGetewayProtocols = new ArrayList<>();
    private static List<String> mRequestPid       = new ArrayList<>();
    private static List<String> mIgnorePid        = new ArrayList<>();

    @Inject
    protected BLEndpointDataManager     mEndpointDataManager;
    private   BroadcastReceiver         mWifiConnectBroadcastReceiver;
    private   Timer                     mProbeTimer;
    private   BLWifiManager             mBLWifiManager;
    private   Handler                   mHandler;
    private   boolean                   mIsWifiScanFinished;
    private   ProductDataCacheProvider  mProductDataCacheProvider;

    private ArrayList<BLDNADevice> mUnAddDeviceList = new ArrayList<>();

    private int mScanAPTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();

        // Cleared first because the list is static. Without this, each onCreate would append the
        // same protocols again.
        mGetewayProtocols.clear();
        mGetewayProtocols.add("4");
        mGetewayProtocols.add("5");

        // Must run before the first probe, which reads mEndpointDataManager.
        DaggerAppComponent.create().inject(this);

        // Created in onCreate, which runs on the main thread, so posted results are applied on the
        // main thread.
        mHandler = new Handler();

        mProductDataCacheProvider = ProductDataCacheProvider.getInstance();

        Context context = this.getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        mBLWifiManager = new BLWifiManager(wifiManager);

        mWifiConnectBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (null != action && action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                    // Only sets the flag. probeApDevice polls it.
                    mIsWifiScanFinished = true;
                }
            }
        };

        //2. 注册BroadcastReceiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION); //wifi已成功扫描到可用wifi。
        registerReceiver(mWifiConnectBroadcastReceiver, intentFilter);


    }

    private final IBinder mBinder = new LocalBinder();

    /**
     * In-process binding only: hands clients the service instance itself.
     */
    public class LocalBinder extends Binder {

        public DeviceProbeService getService () {
            return DeviceProbeService.this;
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return mBinder;
    }

    public void onExecuteProbe() {
        BLLogUtils.i(TAG, "onExecuteProbe");

        startTimer();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the shared container so stale probe results do not outlive the service.
        ProbeDeviceContainer.instance().clear();

        stopTimer();
        mUnAddDeviceList.clear();

        // Pairs with the registerReceiver in onCreate.
        unregisterReceiver(mWifiConnectBroadcastReceiver);
    }

    private void startTimer() {

        // Only one timer runs, so repeated onExecuteProbe calls while probing change nothing. The
        // first probe runs at once, then every 5000 ms.
        if (mProbeTimer == null) {
            mProbeTimer = new Timer();
            mProbeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    probeDevice();
                }
            }, 0, PROBE_PERIOD);
        }


    }

    private void stopTimer() {
        if (mProbeTimer != null) {
            mProbeTimer.cancel();
            mProbeTimer = null;
        }
    }

    private void probeDevice() {

        // Without a current family there is nothing to compare against. The whole cycle is skipped
        // and mScanAPTime is not advanced.
        if (TextUtils.isEmpty(BLFamilyCacheHelper.curtFamilyID())) {
            return;
        }

        // 1. Wifi设备搜索
        probeWiFiDevice();

        // One snapshot of cached endpoints, shared by the Fastcon and whitelist steps.
        List<BLEndpointInfo> mEndpointList = mEndpointDataManager.endpointCacheList();

        // Publishes an empty AP list every cycle. APs from the previous cycle disappear even when
        // the AP step below does not run.
        clearApDevice();

        // Wi-Fi discovery runs for every user. The remaining steps run only for admins.
        if (BLUserPermissions.isAdmin()) {

            // 2. Fastcon设备搜索
            probeFastconDevice(mEndpointList);

            // 3. 白名单设备搜索
            probeWihteListDevice(mEndpointList);

            // 4. AP设备搜索：需开启AP自动扫描，Android P以下或需要扫描AP设备时，且已授予定位权限
            if (AppFunctionConfigs.deviceAdd.isApAutoScan()
                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || ProbeDeviceContainer.instance().isNeedScanApDevice())
                    && apScanPermissionGranted()) {
                probeApDevice();
            }

        }

        // Counts cycles whether or not the AP step ran. After 3 cycles (about 15 s at 5000 ms) the
        // request to scan APs is withdrawn.
        mScanAPTime++;
        if (mScanAPTime == 3) {
            mScanAPTime = 0;
            ProbeDeviceContainer.instance().setNeedScanApDevice(false);
        }

    }

    private boolean apScanPermissionGranted(){
        List<String> locationPermissions = BLAppPermissionConstants.getPermissions(Manifest.permission_group.LOCATION);
        return BLAppPermissionUtils.isGranted(locationPermissions);
    }

    /**
     * 探测新的Wifi设备
     */
    private void probeWiFiDevice() {
        List<BLDNADevice> wifiDeviceList = new ArrayList<>();
        List<BLDNADevice> noProductWifiDeviceList = new ArrayList<>();

        // Wifi设备探测
        List<BLDNADevice> localDeviceList = BLEndpointSDKHelper.localDeviceList();

        // 判断本地缓存中是存在
        for (BLDNADevice bldnaDevice : localDeviceList) {

            // Locked devices are never offered.
            if (bldnaDevice.isLock()) {
                continue;
            }

            BLEndpointInfo endpointInfoCache = mEndpointDataManager.endpointInfo(bldnaDevice.getDid());

            // A device already in the current family is skipped unless it reports being newly
            // configured. One cached under another family is still offered.
            if (!bldnaDevice.isNewconfig() && endpointInfoCache != null && endpointInfoCache.getFamilyId().equals(BLFamilyCacheHelper.curtFamilyID())) {
                continue;
            }

            BLProductInfo productInfo = productInfo(bldnaDevice.getPid());
            // Unknown product: the device is listed separately and not paired. productInfo has
            // started fetching the product, so a later cycle can pair it.
            if (productInfo == null) {
                noProductWifiDeviceList.add(bldnaDevice);
                continue;
            }

            BLPairResult pairResult = pairDevice(bldnaDevice);
            // The key and id from pairing are copied onto the device before it is given to the SDK
            // and published.
            if(pairResult != null && pairResult.succeed()) {

                bldnaDevice.setKey(pairResult.getKey());
                bldnaDevice.setId(pairResult.getId());

                wifiDeviceList.add(bldnaDevice);

                BLLet.Controller.addDevice(bldnaDevice);
            }

        }


        BLLogUtils.i(TAG, "wifiDeviceList:" + JSON.toJSONString(wifiDeviceList, true));
        BLLogUtils.i(TAG, "noProductWifiDeviceList:" + JSON.toJSONString(noProductWifiDeviceList, true));

        postWifiData(wifiDeviceList, noProductWifiDeviceList);
    }

    /**
     * 探测白名单设备
     * @param endpointInfoList
     */
    private void probeWihteListDevice(List<BLEndpointInfo> endpointInfoList) {

        List<BLDNADevice> allSubDeviceList = new ArrayList<>();
        List<BLEndpointInfo> gatewayEndpointInfoList = gatewayDeviceList(endpointInfoList);
        BLGetwayEndpointHelper getwayEndpointHelper = BLGetwayEndpointHelper.getInstance();

        for (BLEndpointInfo gatewayEndpointInfo : gatewayEndpointInfoList) {
            List<BLDNADevice> subDevList = getwayEndpointHelper.subDevList(gatewayEndpointInfo.getEndpointId());

            // A gateway with no sub-device list is skipped.
            if (subDevList == null) {
                continue;
            }

            for (BLDNADevice bldnaDevice : subDevList) {
                BLEndpointInfo endpointInfoCache = mEndpointDataManager.endpointInfo(bldnaDevice.getDid());
                if (endpointInfoCache != null && endpointInfoCache.getFamilyId().equals(BLFamilyCacheHelper.curtFamilyID())) {
                    continue;
                }

                BLProductInfo productInfo = productInfo(bldnaDevice.getPid());
                // Unlike Wi-Fi devices, sub-devices without product info are dropped, not listed
                // separately.
                if (productInfo == null) {
                    continue;
                }

                allSubDeviceList.add(bldnaDevice);
            }
        }

        BLLogUtils.i(TAG, "localDeviceList:" + JSON.toJSONString(allSubDeviceList, true));

        postSubDevData(allSubDeviceList);
    }

    /**
     * 探测FastCon设备
     * @param endpointInfoList
     */
    private void probeFastconDevice(List<BLEndpointInfo> endpointInfoList) {

        List<BLEndpointInfo> masterEndpointInfoList = masterDeviceList(endpointInfoList);

        List<FastconEndpointInfo> fastconList = new ArrayList<>();
        for (BLEndpointInfo bleEndpointInfo : masterEndpointInfoList) {

            BLLogUtils.i(TAG, "query client DeviceList:" + bleEndpointInfo.getEndpointId());
            FastconEndpointListResult listResult = BLFastconEndpointHelper.getInstance().queryEndpointList(bleEndpointInfo);
            BLLogUtils.i(TAG, "query client DeviceList:" + JSON.toJSONString(listResult));

            if (listResult != null && listResult.succeed() && listResult.getData() != null && listResult.getData().getDevlist() != null) {
                for (FastconEndpointInfo fastconEndpointInfo : listResult.getData().getDevlist()) {

                    // Several masters can report the same endpoint, and only the first report per
                    // did is kept. The scan is linear, so the cost grows with the square of the
                    // list size.
                    boolean isContainDid = false;
                    for (FastconEndpointInfo endpointInfo : fastconList) {
                        if (fastconEndpointInfo.getDid().equals(endpointInfo.getDid())) {
                            isContainDid = true;
                            break;
                        }
                    }

                    if (!isContainDid) {
                        fastconList.add(fastconEndpointInfo);
                    }
                }
            }
        }

        BLLogUtils.i(TAG, "fastconList:" + JSON.toJSONString(fastconList, true));

        List<FastconEndpointInfo> finalFastconList = new ArrayList<>();

        // 过滤没有产品信息的设备
        for (FastconEndpointInfo fastconEndpointInfo : fastconList) {

            BLProductInfo productInfo = productInfo(fastconEndpointInfo.getPid());
            if (productInfo == null) {
                continue;
            }

            finalFastconList.add(fastconEndpointInfo);
        }

        BLLogUtils.i(TAG, "finalFastconList:" + JSON.toJSONString(finalFastconList, true));

        postFastconData(finalFastconList);
    }

    /**
     * 探测AP设备
     */
    private void probeApDevice() {

        BLLogUtils.i(TAG, "probeApDevice");

        long startProbeTime = System.currentTimeMillis();
        mIsWifiScanFinished = false;

        // Results are published only if the scan could be started. Otherwise the empty list from
        // clearApDevice stays.
        if (mBLWifiManager.startStan()) {

            List<ScanResult> deviceApList = new ArrayList<>();

            // Polls mIsWifiScanFinished on this thread for at most 3000 ms. Once the flag is set,
            // the scan results are read a single time and the loop ends. If it never is, an empty
            // list is posted.
            while (System.currentTimeMillis() - startProbeTime < 3000) {

                if (!mIsWifiScanFinished) {
                    continue;
                }

                List<ScanResult> wifiList = mBLWifiManager.wifiManager().getScanResults();
                for (ScanResult wifi : wifiList) {
                    if (isApWifi(dealSSid(wifi.SSID))) {
                        deviceApList.add(wifi);
                    }
                }

                break;
            }

            BLLogUtils.i(TAG, "deviceApList:" + JSON.toJSONString(deviceApList, true));

            postAPData(deviceApList);
        }
    }

    /**
     * 清除AP设备
     */
    private void clearApDevice(){
        postAPData(new ArrayList<ScanResult>());
    }

    /**
     * Keeps standalone endpoints (empty gateway id) whose profile has bit 0x01 of fccap set or
     * lists protocol "16". Endpoints without a profile are left out.
     */
    private List<BLEndpointInfo> masterDeviceList(List<BLEndpointInfo> endpointInfoList) {
        List<BLEndpointInfo> masterDeviceList = new ArrayList<>();
        if (endpointInfoList == null) {
            return masterDeviceList;
        }

        for (BLEndpointInfo endpointInfo : endpointInfoList) {
            if (TextUtils.isEmpty(endpointInfo.getGatewayId())) {
                BLProductProfileInfo profileInfo = EndpointProfileTools.profileInfoByPid(endpointInfo.getProductId());
                if (profileInfo != null) {
                    if ((profileInfo.getFccap() & 0x01) == 0x01 || EndpointProtocolTools.gatewayContainsProtocols(profileInfo, "16")) {
                        masterDeviceList.add(endpointInfo);
                    }
                }
            }
        }

        return masterDeviceList;
    }

    /**
     * Keeps endpoints whose profile lists any of mGetewayProtocols ("4" or "5").
     */
    private List<BLEndpointInfo> gatewayDeviceList(List<BLEndpointInfo> endpointInfoList) {
        List<BLEndpointInfo> gatewayDeviceList = new ArrayList<>();
        if (endpointInfoList == null) {
            return gatewayDeviceList;
        }

        for (BLEndpointInfo endpointInfo : endpointInfoList) {
            BLProductProfileInfo profileInfo = EndpointProfileTools.profileInfoByPid(endpointInfo.getProductId());
            if (EndpointProtocolTools.gatewayContainsProtocols(profileInfo, mGetewayProtocols)) {
                gatewayDeviceList.add(endpointInfo);
            }
        }

        return gatewayDeviceList;
    }

    private BLPairResult pairDevice(BLDNADevice device) {
        BLPairResult pairResult;

        // Tries pairing up to 3 times and returns null if every attempt fails.
        for (int i = 0; i < 3; i++) {
            pairResult = BLLet.Controller.pair(device);

            if(pairResult != null && pairResult.succeed()) {
                return pairResult;
            }
        }

        return null;
    }

    /**
     * Each post method hands a list built fresh in this cycle to ProbeDeviceContainer on the main
     * thread. The list is not touched here afterwards.
     */
    private void postSubDevData(final List<BLDNADevice> allSubDeviceList) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mProbeTimer == null) {
                    return;
                }
                ProbeDeviceContainer.instance().setSubDeviceList(allSubDeviceList);
            }
        });
    }


    private void postFastconData(final List<FastconEndpointInfo> fastconList) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mProbeTimer == null) {
                    return;
                }
                ProbeDeviceContainer.instance().setFastconDeviceList(fastconList);
            }
        });
    }

    private void postWifiData(final List<BLDNADevice> wifiDeviceList, final List<BLDNADevice> noProductWifiDeviceList) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mProbeTimer == null) {
                    return;
                }
                ProbeDeviceContainer.instance().setWifiDeviceList(wifiDeviceList);
                ProbeDeviceContainer.instance().setNoProductWifiDeviceList(noProductWifiDeviceList);
            }
        });
    }

    private void postAPData(final List<ScanResult> apList) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mProbeTimer == null) {
                    return;
                }
                ProbeDeviceContainer.instance().setApList(apList);
            }
        });
    }

    /**
     * Returns the cached product or null. On a miss it starts a fetch, unless one is already
     * running for that pid or an earlier one failed. The fetched info is only seen by a later
     * call.
     */
    private BLProductInfo productInfo(final String pid) {
        BLProductInfo productInfo = ProductDataCacheProvider.getInstance().productInfo(pid);

        synchronized (mRequestPid) {
            if(productInfo == null && !mRequestPid.contains(pid) && !mIgnorePid.contains(pid)){
                loadProductInfo(pid);
            }
        }

        return productInfo;
    }

    private void loadProductInfo(final String pid) {

        // Marked before the request so later cycles do not send a duplicate while it is pending.
        mRequestPid.add(pid);

        ParamGetProductDetail paramGetProductDetail = new ParamGetProductDetail();
        paramGetProductDetail.setPid(pid);
        Observable<ProductInfoResult> observer = IProductService.Creater.newService(false).productDetail(paramGetProductDetail);
        observer
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ProductInfoResult>() {

                    @Override
                    public void onNext(ProductInfoResult result) {
                        if ( result == null) {
                            return;
                        }

                        if (result.isSuccess()) {
                            // This cache is where productInfo finds the product on a later cycle.
                            mProductDataCacheProvider.cacheProductInfo(result.getProductinfo());

                        } else {
                            // A rejected pid is never requested again while the process lives.
                            synchronized (mRequestPid) {
                                mIgnorePid.add(pid);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        synchronized (mRequestPid) {
                            mIgnorePid.add(pid);
                        }

                        // RxJava does not call onComplete after onError, so it is called here to
                        // release the pid from mRequestPid.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        synchronized (mRequestPid) {
                            mRequestPid.remove(pid);
                        }
                    }

                });
    }

    private boolean isApWifi(String ssid) {
        // The prefix list is read from resources on every call.
        List<String> apPrefixes = Arrays.asList(getResources().getStringArray(R.array.device_ap_prefixes));
        if(!TextUtils.isEmpty(ssid)) {
            for(String prefixe:apPrefixes) {
                // Empty or null SSIDs never match any prefix.
                if(ssid.startsWith(prefixe) || ssid.equals(prefixe)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Strips one pair of surrounding double quotes: a 4-character value "AB", quotes included,
     * becomes AB. Anything else, including null, is returned unchanged.
     */
    private String dealSSid(String apName) {
        if (!TextUtils.isEmpty(apName)) {
            if(apName.startsWith("\"") && apName.endsWith("\"")){
                return apName.substring(1, apName.length() - 1);
            }
        }

        return apName;
    }

}
