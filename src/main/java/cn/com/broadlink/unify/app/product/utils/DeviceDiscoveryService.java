/*
 * Runs one device-discovery pass per timer tick for the current family and publishes the results
 * into ProbeDeviceContainer. Each pass probes local Wi-Fi devices that still need pairing. For
 * admins it also probes Fastcon sub-devices behind master devices, sub-devices behind gateways,
 * and nearby device access points. Each probe posts its list through the Handler created in
 * onCreate, so container writes run on the thread that called onCreate. A product that is not
 * cached yet is fetched in the background, and its devices are left out until that info arrives.
 * onCreate must run before timerSchedule, because it sets the gateway protocols, AP prefixes,
 * Wi-Fi manager and Handler.
 */
package cn.com.broadlink.unify.app.product.utils;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLPairResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLWifiManager;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.service.IHomeService;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.account.BLUserPermissions;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconEndpointListResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLFastconEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLGetwayEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceDiscoveryService implements IHomeService {

    public final static String TAG                     = "DeviceDiscoveryService";
    /**
     * 3000 ms. It is the minimum gap between passes in isStop and also the longest wait for Wi-Fi
     * scan results in probeApDevice.
     */
    public static final  int DISCOVERY_PERIOD          = 3 * 1000;
    /**
     * Protocol codes that mark a local device as a sub-device gateway. They are filled in onCreate
     * and read by gatewayDeviceList.
     */
    public static final  List<String> mGetewayProtocols     = new ArrayList<String>();
    /**
     * Product IDs whose detail request is in flight, so productInfo does not request them twice.
     * An entry is removed when its request completes or fails.
     */
    public static        List<String> mRequestPid           = new ArrayList<String>();
    /**
     * Product IDs whose request failed or returned an unsuccessful result. Nothing here removes
     * them, so they are not requested again.
     */
    public static        List<String> mIgnorePid            = new ArrayList<String>();
    /**
     * Counts passes. On every third pass it wraps to 0 and clears the container's AP-scan request.
     */
    public               int mScanAPTime                    = 0;
    public               Handler mHandler;
    public               long    mLastDiscoveryTime;
    /**
     * ONCE allows one pass and then turns into SLEEP. SLEEP makes isStop report true. PERIOD keeps
     * passes running, throttled only by DISCOVERY_PERIOD.
     */
    public               DiscoveryPeriod mDiscoveryPeriod   = DiscoveryPeriod.ONCE;
    public               BLWifiManager   mBLWifiManager;
    /**
     * Set by the broadcast receiver and polled by probeApDevice. It is volatile so the polling
     * loop sees the receiver's write.
     */
    public volatile      boolean         mIsWifiScanFinished;
    public               List<String>    mPersetApPrefixNames;
    public               BroadcastReceiver mWifiConnectBroadcastReceiver;
    public ProductDataCacheProvider mProductDataCacheProvider = ProductDataCacheProvider.getInstance();

    public BLEndpointDataManager mEndpointDataManager = new BLEndpointDataManager(new EndpointServiceAPI());

    public static DeviceDiscoveryService getInstance() {
        if (mInstance == null) {
            synchronized (DeviceDiscoveryService.class) {
                if (mInstance == null) {
                    mInstance = new DeviceDiscoveryService();
                }
            }
        }
        return mInstance;
    }

    public static volatile DeviceDiscoveryService mInstance;

    public enum DiscoveryPeriod {
        SLEEP, ONCE, PERIOD
    }

    @Override
    public void onCreate(Context context) {
        // Clearing first keeps exactly the two codes if onCreate runs more than once.
        mGetewayProtocols.clear();
        mGetewayProtocols.add("4");
        mGetewayProtocols.add("5");

        // The Handler binds to the looper of the thread calling onCreate, and every post* method
        // depends on it.
        mHandler = new Handler();

        mPersetApPrefixNames = Arrays.asList(context.getResources().getStringArray(R.array.device_ap_prefixes));

        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        mBLWifiManager = new BLWifiManager(wifiManager);

        // The guard stops a second onCreate from registering a second receiver. onDestroy
        // unregisters it and sets it back to null.
        if (mWifiConnectBroadcastReceiver == null) {
            mWifiConnectBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    if (action != null && action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
                        mIsWifiScanFinished = true;
                    }
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
            context.registerReceiver(mWifiConnectBroadcastReceiver, filter);
        }
    }

    @Override
    public void onDestroy(Context context) {
        // Drops all published probe results before the receiver is torn down.
        ProbeDeviceContainer.instance().clear();

        if (mWifiConnectBroadcastReceiver != null) {
            context.unregisterReceiver(mWifiConnectBroadcastReceiver);
            mWifiConnectBroadcastReceiver = null;
        }
    }

    @Override
    public boolean isStop() {
        BLLogUtils.i(TAG, mDiscoveryPeriod.toString());
        // Example: with the last pass at t=10000 ms, at 12000 the gap is 2000 < 3000, so the
        // service is stopped. At 13500 the gap is 3500, so it runs unless it is SLEEP. A zero
        // timestamp means no pass has run yet.
        return (mLastDiscoveryTime != 0 && System.currentTimeMillis() - mLastDiscoveryTime < DISCOVERY_PERIOD) || mDiscoveryPeriod == DiscoveryPeriod.SLEEP;
    }

    @Override
    public void timerSchedule() {
        // Without a current family there is nothing to compare device ownership against, so the
        // pass is skipped. The timestamp stays unchanged, so isStop does not throttle the next
        // tick.
        if (TextUtils.isEmpty(BLFamilyCacheHelper.curtFamilyID())) {
            return;
        }
        // Stamped before probing, so throttling counts from the start of a pass rather than its
        // end.
        mLastDiscoveryTime = System.currentTimeMillis();

        // Wi-Fi devices are probed for every user, before the admin check.
        probeWiFiDevice();

        List<BLEndpointInfo> localDeviceList = mEndpointDataManager.endpointCacheList();

        // Posts an empty AP list up front. A pass that skips the AP scan (non-admin, scan not
        // needed, or no permission) then leaves no stale access points in the container.
        clearApDevice();

        // 子账号不探测子设备
        if (BLUserPermissions.isAdmin()) {
            probeFastconDevice(localDeviceList);
            probeWihteListDevice(localDeviceList);
            boolean apAutoScan = AppFunctionConfigs.deviceAdd.isApAutoScan();
            boolean needScanApDevice = true;
            // android 9 及以上仅在需要时扫描AP

            if (apAutoScan && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                needScanApDevice = ProbeDeviceContainer.instance().isNeedScanApDevice();
            }

            if (apAutoScan && needScanApDevice) {
                if (apScanPermissionGranted()) {
                    probeApDevice();
                }
            }
        }

        mScanAPTime++;
        // Example: passes 1 and 2 only count, and pass 3 resets the counter and clears the
        // request. A requested AP scan therefore stays active for at most three passes, whichever
        // pass set it.
        if (mScanAPTime == 3) {
            mScanAPTime = 0;
            ProbeDeviceContainer.instance().setNeedScanApDevice(false);
        }

        if (mDiscoveryPeriod == DiscoveryPeriod.ONCE) {
            mDiscoveryPeriod = DiscoveryPeriod.SLEEP;
        }
    }

    private boolean apScanPermissionGranted() {
        // Wi-Fi scan results need the location permission group, so without it the AP scan is
        // skipped entirely.
        return BLAppPermissionUtils.isGranted(BLAppPermissionConstants.getPermissions(Manifest.permission_group.LOCATION));
    }

    private void clearApDevice() {
        postAPData(new ArrayList<ScanResult>());
    }

    private void probeApDevice() {
        BLLogUtils.i(TAG, "probeApDevice");
        long beginTime = System.currentTimeMillis();
        ArrayList<ScanResult> deviceApList = new ArrayList<>();
        // Reset before starting the scan, so a broadcast from an earlier scan cannot end the wait.
        mIsWifiScanFinished = false;
        // If the scan cannot start, nothing is posted, and the empty list from clearApDevice
        // stands.
        if (mBLWifiManager.startStan()) {

            // 等待扫描结果,最长 DISCOVERY_PERIOD
            while ((System.currentTimeMillis() - beginTime) < DISCOVERY_PERIOD) {
                if (mIsWifiScanFinished) {
                    List<ScanResult> scanList = mBLWifiManager.wifiManager().getScanResults();
                    for (ScanResult scanResult : scanList) {
                        String ssid = scanResult.SSID;
                        // The SSID may arrive wrapped in double quotes, and they are stripped
                        // before prefix matching.
                        ssid = dealSSid(ssid);
                        if (isApWifi(ssid)) {
                            deviceApList.add(scanResult);
                        }
                    }
                    break;
                }
            }

            BLLogUtils.i(TAG, "deviceApList:" + JSON.toJSONString(deviceApList, true));

            postAPData(deviceApList);
        }
    }

    private void probeFastconDevice(List<BLEndpointInfo> localDeviceList) {
        List<BLEndpointInfo> gatewayList = masterDeviceList(localDeviceList);
        ArrayList<FastconEndpointInfo> fastconList = new ArrayList<>();
        for (BLEndpointInfo gatewayDevInfoCache : gatewayList) {
            BLLogUtils.i(TAG, "query client DeviceList:" + gatewayDevInfoCache.getEndpointId());
            FastconEndpointListResult queryEndpointList = BLFastconEndpointHelper.getInstance().queryEndpointList(gatewayDevInfoCache);
            BLLogUtils.i(TAG, "query client DeviceList:" + JSON.toJSONString(queryEndpointList));
            // Failed or null queries, and results without data or a device list, skip that
            // gateway; the other gateways are still queried.
            if (queryEndpointList != null && queryEndpointList.succeed()) {
                if (queryEndpointList.getData() == null || queryEndpointList.getData().getDevlist() == null) {
                    continue;
                }
                List<FastconEndpointInfo> subdevList = queryEndpointList.getData().getDevlist();
                for (FastconEndpointInfo subdev : subdevList) {
                    // Deduplicates by did across gateways. If two masters report the same did,
                    // only the first one seen is kept.
                    boolean isNew = true;
                    for (FastconEndpointInfo fastconDev : fastconList) {
                        if(subdev.getDid().equals(fastconDev.getDid())){
                            isNew = false;
                            break;
                        }
                    }
                    if(isNew){
                        fastconList.add(subdev);
                    }
                }
            }
        }
        BLLogUtils.i(TAG, "fastconList:" + JSON.toJSONString(fastconList, true));

        // 通过子设备中获取未缓存的PID,检查Pid是否存在,未存在则提取结果中排除
        ArrayList<FastconEndpointInfo> finalFastconList = new ArrayList<>();
        for (FastconEndpointInfo fastconDev : fastconList) {
            // A null result has already started a product request, so the device is left out now
            // and appears in a later pass once its product is cached.
            BLProductInfo productLoadInfo = productInfo(fastconDev.getPid());
            if(productLoadInfo != null) {
                finalFastconList.add(fastconDev);
            }
        }

        BLLogUtils.i(TAG, "finalFastconList:" + JSON.toJSONString(finalFastconList, true));
        postFastconData(finalFastconList);
    }

    // 获取子设备列表
    private void probeWihteListDevice(List<BLEndpointInfo> localDeviceList) {
        ArrayList<BLDNADevice> discoveredSubDevList = new ArrayList<>();
        // Only gateways whose profile lists protocol 4 or 5 are asked for sub-devices.
        List<BLEndpointInfo> gatewayList = gatewayDeviceList(localDeviceList);
        BLGetwayEndpointHelper mGatewayEndpointHelper = BLGetwayEndpointHelper.getInstance();
        for (BLEndpointInfo gatewayDevInfoCache : gatewayList) {
            List<BLDNADevice> subDevList = mGatewayEndpointHelper.subDevList(gatewayDevInfoCache.getEndpointId());
            if (subDevList != null) {
                for (BLDNADevice BLSubDevice : subDevList) {
                    BLEndpointInfo blEndpointInfoCache = mEndpointDataManager.endpointInfo(BLSubDevice.getDid());
                    // Sub-devices already stored under the current family are skipped. Those
                    // stored in another family, or not stored, are kept if their product is
                    // cached.
                    if (blEndpointInfoCache != null && blEndpointInfoCache.getFamilyId().equals(BLFamilyCacheHelper.curtFamilyID())) {
                        continue;
                    }
                    BLProductInfo blProductInfoCache = productInfo(BLSubDevice.getPid());
                    if(blProductInfoCache != null) {
                        discoveredSubDevList.add(BLSubDevice);
                    }
                }
            }
        }

        BLLogUtils.i(TAG, "localDeviceList:" + JSON.toJSONString(discoveredSubDevList, true));

        postSubDevData(discoveredSubDevList);
    }

    private void probeWiFiDevice() {
        List<BLDNADevice> devList = BLEndpointSDKHelper.localDeviceList();
        ArrayList<BLDNADevice> wifiDeviceList = new ArrayList<>();
        ArrayList<BLDNADevice> noProductWifiDeviceList = new ArrayList<>();
        BLPairResult pairResult;
        for (BLDNADevice device : devList) {
            // Locked devices are never offered for adding.
            if (device.isLock()) {
                continue;
            }

            BLEndpointInfo endpointInfo = mEndpointDataManager.endpointInfo(device.getDid());

            // Only devices that are newly configured, unknown locally, or owned by another family
            // are considered. Devices already in the current family are ignored.
            if (device.isNewconfig() || endpointInfo == null || !endpointInfo.getFamilyId().equals(BLFamilyCacheHelper.curtFamilyID())) {
                final BLProductInfo blProductInfo = productInfo(device.getPid());
                if (blProductInfo == null) {
                    // Without cached product info the device goes into the separate no-product
                    // list and is not paired this pass.
                    noProductWifiDeviceList.add(device);
                    continue;
                }
                pairResult = pairDevice(device);
                if (pairResult != null && pairResult.succeed()) {
                    // Key and id from pairing are copied onto the device before it is registered
                    // with the SDK controller and published.
                    device.setKey(pairResult.getKey());
                    device.setId(pairResult.getId());
                    wifiDeviceList.add(device);
                    BLLet.Controller.addDevice(device);
                }
            }
        }

        BLLogUtils.i(TAG, "wifiDeviceList:" + JSON.toJSONString(wifiDeviceList, true));
        BLLogUtils.i(TAG, "noProductWifiDeviceList:" + JSON.toJSONString(noProductWifiDeviceList, true));
        postWifiData(wifiDeviceList, noProductWifiDeviceList);
    }

    /**
     * Wifi设备配对
     */
    private BLPairResult pairDevice(BLDNADevice dev) {
        BLPairResult pairResult = null;
        // Up to three pairing attempts, returning on the first success. Null means all three
        // failed.
        for (int i = 0; i < 3; i++) {
            pairResult = BLLet.Controller.pair(dev);
            if (pairResult != null && pairResult.succeed()) {
                return pairResult;
            }
        }
        return null;
    }

    private String dealSSid(String ssid) {
        if (!TextUtils.isEmpty(ssid)) {
            // Example: "\"ABC_1\"" becomes "ABC_1". An unquoted SSID passes through unchanged.
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
        }
        return ssid;
    }

    private boolean isApWifi(String currentWifiSsid) {
        if (!TextUtils.isEmpty(currentWifiSsid) && currentWifiSsid != null) {
            if (mPersetApPrefixNames != null) {
                for (String name : mPersetApPrefixNames) {
                    // An SSID matches if it begins with any prefix from the device_ap_prefixes
                    // resource.
                    if (currentWifiSsid.startsWith(name) || currentWifiSsid.equals(name)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private List<BLEndpointInfo> gatewayDeviceList(List<BLEndpointInfo> localDeviceList) {
        ArrayList<BLEndpointInfo> gatewayDeviceList = new ArrayList<>();
        if (localDeviceList != null) {
            for (BLEndpointInfo blEndpointInfo : localDeviceList) {
                BLProductProfileInfo blProductProfileInfo = EndpointProfileTools.profileInfoByPid(blEndpointInfo.getProductId());
                if (EndpointProtocolTools.gatewayContainsProtocols(blProductProfileInfo, mGetewayProtocols)) {
                    gatewayDeviceList.add(blEndpointInfo);
                }
            }
        }
        return gatewayDeviceList;
    }

    private List<BLEndpointInfo> masterDeviceList(List<BLEndpointInfo> localDeviceList) {
        // Builds the list of Fastcon masters by walking the local endpoints.
        ArrayList<BLEndpointInfo> gatewayDeviceList = new ArrayList<>();
        if (localDeviceList != null) {
            for (BLEndpointInfo blEndpointInfo : localDeviceList) {
                // Endpoints that have a gateway id sit behind another device, so they cannot be
                // masters.
                if (!TextUtils.isEmpty(blEndpointInfo.getGatewayId())) {
                    continue;
                }
                BLProductProfileInfo profileInfo = EndpointProfileTools.profileInfoByPid(blEndpointInfo.getProductId());
                if (profileInfo == null) {
                    continue;
                }
                // Example: fccap 3 gives 3&1 = 1 and qualifies. fccap 2 gives 0 and qualifies only
                // if the profile lists protocol "16".
                if ((profileInfo.getFccap() & 1) == 1 || EndpointProtocolTools.gatewayContainsProtocols(profileInfo, "16")) {
                    gatewayDeviceList.add(blEndpointInfo);
                }
            }
        }
        return gatewayDeviceList;
    }

    private void postFastconData(final List<FastconEndpointInfo> fastconDeviceList) {
        // The list is handed over by reference and written to the container on the Handler's
        // thread.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ProbeDeviceContainer.instance().setFastconDeviceList(fastconDeviceList);
            }
        });
    }

    private void postSubDevData(final List<BLDNADevice> allSubDeviceList) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ProbeDeviceContainer.instance().setSubDeviceList(allSubDeviceList);
            }
        });
    }

    private void postWifiData(final List<BLDNADevice> wifiDeviceList, final List<BLDNADevice> noProductWifiDeviceList) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Both Wi-Fi lists are set in one Runnable, so the container never holds one list
                // from this pass and the other from an earlier pass.
                ProbeDeviceContainer.instance().setWifiDeviceList(wifiDeviceList);
                ProbeDeviceContainer.instance().setNoProductWifiDeviceList(noProductWifiDeviceList);
            }
        });
    }

    private void postAPData(final List<ScanResult> apList) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ProbeDeviceContainer.instance().setApList(apList);
            }
        });
    }

    public void setDiscoveryPeriod(DiscoveryPeriod discoveryPeriod) {
        this.mDiscoveryPeriod = discoveryPeriod;
    }

    private void loadProductInfo(final String pid) {
        // Recorded before the request starts, so further productInfo calls for the same pid do not
        // send another request.
        mRequestPid.add(pid);
        ParamGetProductDetail paramGetProductDetail = new ParamGetProductDetail();
        paramGetProductDetail.setPid(pid);

        // The request runs on the io scheduler and its callbacks run on the Android main thread.
        IProductService.Creater.newService(false)
                .productDetail(paramGetProductDetail)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ProductInfoResult>() {
                    @Override
                    public void onComplete() {
                        mRequestPid.remove(pid);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mIgnorePid.add(pid);
                        // A failed request also ends as complete, so the pid leaves the in-flight
                        // list after being added to the ignore list.
                        onComplete();
                    }

                    @Override
                    public void onNext(ProductInfoResult productInfoResult) {
                        if(productInfoResult != null) {
                            // On success the product is cached and later productInfo calls return
                            // it. An unsuccessful reply puts the pid on the ignore list instead.
                            if(productInfoResult.isSuccess()){
                                mProductDataCacheProvider.cacheProductInfo(productInfoResult.getProductinfo());
                            } else {
                                mIgnorePid.add(pid);
                            }
                        }
                    }
                });
    }

    private BLProductInfo productInfo(String pid){
        // Returns only what is cached right now. A miss starts at most one background request per
        // pid, and this call still returns null.
        BLProductInfo blProductInfo = ProductDataCacheProvider.getInstance().productInfo(pid);
        // 请求过的产品不再请求
        if(blProductInfo == null && !mRequestPid.contains(pid) && !mIgnorePid.contains(pid)) {
            loadProductInfo(pid);
        }
        return blProductInfo;
    }

}
