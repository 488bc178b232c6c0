/*
 * Drives the device discovery list. It merges the devices found by the probe container into one
 * list for the view, picks the label of the next button and routes a chosen item to the matching
 * add-device screen. Items are Parcelables of three kinds (BLDNADevice, FastconEndpointInfo and
 * Wi-Fi ScanResult), and the public methods branch on that type. Whether a Fastcon product joins
 * as a sub-device depends on its profile's issubdev flag and on haveGateway, which scans the
 * cached endpoints for a top-level gateway. Attaching the view sets the discovery service to its
 * periodic mode, and detaching puts it to sleep.
 */
package cn.com.broadlink.unify.app.product.presenter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.utils.DeviceDiscoveryService;
import cn.com.broadlink.unify.app.product.utils.ProbeDeviceContainer;
import cn.com.broadlink.unify.app.product.view.IFindDeviceListMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.IEndpointOnlineStatusModel;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.BLProductProfileParser;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProtocolTools;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.util.ArrayList;
import java.util.List;

public class FindDeviceListPresenter extends IBasePresenter<IFindDeviceListMvpView> {

    public BLEndpointDataManager mEndpointManager;
    public BLFamilyDataManager   mFamilyDataManager;
    /**
     * Taken from the shared singleton when the presenter is built; productInfo reads every product
     * through it.
     */
    public ProductDataCacheProvider mProductDataCacheProvider = ProductDataCacheProvider.getInstance();

    public FindDeviceListPresenter(BLEndpointDataManager endpointDataManager, BLFamilyDataManager familyDataManager) {
        mEndpointManager = endpointDataManager;
        mFamilyDataManager = familyDataManager;
    }

    /**
     * Only top-level endpoints count: any endpoint with a gateway id is skipped. Returns true at
     * the first one whose profile is a gateway that also lists protocol "16".
     */
    private boolean haveGateway() {
        for (BLEndpointInfo endpointInfo : mEndpointManager.endpointCacheList()) {
            if (!TextUtils.isEmpty(endpointInfo.getGatewayId())) continue;
            BLProductProfileInfo profileInfo = EndpointProfileTools.profileInfoByPid(endpointInfo.getProductId());
            if (EndpointProtocolTools.isGateway(profileInfo) &&
                    EndpointProtocolTools.gatewayContainsProtocols(profileInfo, "16")) return true;
        }
        return false;
    }

    /**
     * Parcelable types other than the three handled here leave the button text unchanged.
     */
    public void setNextButtonText(Parcelable parcelable, boolean isTarget) {
        if (parcelable instanceof BLDNADevice) {

            // 统计用户作为创建者的家庭数量
            int count = 0;
            List<BLFamilyInfo> familyInfos = mFamilyDataManager.getFamilyDBHelper().getFamilyList();
            for (BLFamilyInfo info: familyInfos) {
                if (info.getMaster().equals(BLAccountCacheHelper.userInfo().getUserId())) {
                    ++count;
                }
            }
            // For example, a user who created two families gets the add-to-home label when
            // isTarget is false, and the join-room label when isTarget is true or only one such
            // family exists.
            if (isTarget || count==1) {
                // 连接到房间
                getMvpView().setNextButtonText(BLMultiResourceFactory.text(R.string.common_roomset_join_the_room));
            } else {
                // 添加到家中
                getMvpView().setNextButtonText(BLMultiResourceFactory.text(R.string.common_device_discover_add_to_home));
            }
        } else if (parcelable instanceof FastconEndpointInfo) {
            FastconEndpointInfo fastconEndpointInfo = (FastconEndpointInfo) parcelable;
            // The Fastcon path needs the product in the cache; its profile JSON decides between
            // the sub-device and normal connection labels.
            BLProductInfo blProductInfo = productInfo(fastconEndpointInfo.getPid());
            BLProductProfileInfo profileInfo = BLProductProfileParser.parseObject(blProductInfo.getProfile());

            if (profileInfo.getIssubdev() == 1 && haveGateway()) {
                // 子设备连接方式,并且家中存在网关时
                getMvpView().setNextButtonText(BLMultiResourceFactory.text(R.string.common_device_discover_button_connect_it));
            } else {
                // 正常设备连接方式
                getMvpView().setNextButtonText(BLMultiResourceFactory.text(R.string.common_device_discover_button_connect_to));
            }

        } else if (parcelable instanceof ScanResult) {
            getMvpView().setNextButtonText(BLMultiResourceFactory.text(R.string.common_device_discover_button_connect_to));
        }
    }

    /**
     * Does nothing once the view is detached.
     */
    public void toAddDevice(Parcelable parcelable) {

        if (!isViewAttached()) return;
        if (parcelable instanceof BLDNADevice) {
            BLDNADevice blDNADevice = (BLDNADevice) parcelable;
            BLProductInfo blProductInfo = productInfo(blDNADevice.getPid());
            // An empty parent did marks a directly connected Wi-Fi device; otherwise the device is
            // opened as a sub-device of that parent.
            if (TextUtils.isEmpty(blDNADevice.getpDid())) {
                getMvpView().toAddWiFiDeviceActivity(blDNADevice, blProductInfo);
            } else {
                getMvpView().toAddSubDeviceActivity(blDNADevice, blProductInfo);
            }
        } else if (parcelable instanceof FastconEndpointInfo) {
            FastconEndpointInfo fastconEndpointInfo = (FastconEndpointInfo) parcelable;
            BLProductInfo blProductInfo = productInfo(fastconEndpointInfo.getPid());
            // Fastcon items are converted into a BLDNADevice so the add screens receive the same
            // type; the name comes from the cached product, not from the scanned item.
            BLDNADevice deviceInfo = new BLDNADevice();
            deviceInfo.setpDid(fastconEndpointInfo.getpDid());
            deviceInfo.setName(blProductInfo.getName());
            deviceInfo.setDid(fastconEndpointInfo.getDid());
            // The MAC is built from the 12 characters at did positions 20 to 31 via macFormat, so
            // the did must be at least 32 characters long.
            deviceInfo.setMac(EndpointUtils.macFormat(fastconEndpointInfo.getDid().substring(20, 32)));
            deviceInfo.setPid(fastconEndpointInfo.getPid());
            deviceInfo.setType((int) EndpointUtils.pid2type(fastconEndpointInfo.getPid()));

            BLProductProfileInfo profileInfo = BLProductProfileParser.parseObject(blProductInfo.getProfile());

            // Same rule as the button label: a sub-device product takes the sub-device route only
            // when a top-level gateway exists.
            if (profileInfo.getIssubdev() == 1 && haveGateway()) {
                getMvpView().toAddFastconSubDeviceActivity(deviceInfo, blProductInfo);
            } else {
                getMvpView().toAddFastconDeviceActivity(deviceInfo, blProductInfo);
            }

        } else if (parcelable instanceof ScanResult) {
            ScanResult scanResult = (ScanResult) parcelable;
            getMvpView().toAPConnectActivity(scanResult);
        }
    }

    /**
     * Ignored ids are filtered out of later probe results only when the listener was registered
     * with ignoreHasBind set to true.
     */
    public void addIgnoreDid(String did) {
        ProbeDeviceContainer.instance().addIgnoreDid(did);
    }

    @Override
    public void attachView(IFindDeviceListMvpView view) {
        super.attachView(view);
        // Discovery runs periodically only while a view is attached; detachView switches it back
        // to SLEEP.
        DeviceDiscoveryService.getInstance().setDiscoveryPeriod(DeviceDiscoveryService.DiscoveryPeriod.PERIOD);
    }

    @Override
    public void detachView() {
        super.detachView();
        DeviceDiscoveryService.getInstance().setDiscoveryPeriod(DeviceDiscoveryService.DiscoveryPeriod.SLEEP);
    }

    public void registerProbeDeviceListener(final boolean ignoreHasBind) {
        ProbeDeviceContainer.instance().registerProbeDeviceListener(new ProbeDeviceContainer.ProbeDeviceListener() {
            @Override
            public void onProbed() {

                // The lists are merged in a fixed order (Wi-Fi devices, sub-devices, Fastcon
                // devices, then access points), and the view receives them in that order.
                ArrayList<Parcelable> scanResult = new ArrayList<>();
                scanResult.addAll(ProbeDeviceContainer.instance().getWifiDeviceList());
                scanResult.addAll(ProbeDeviceContainer.instance().getSubDeviceList());
                scanResult.addAll(ProbeDeviceContainer.instance().getFastconDeviceList());
                scanResult.addAll(ProbeDeviceContainer.instance().getApList());

                if (ignoreHasBind) {
                    List<String> ignoreList = ProbeDeviceContainer.instance().getIgnoreDidList();
                    if (ignoreList != null && ignoreList.size() > 0) {
                        // 移除忽略列表中的设备
                        List<Parcelable> remove = new ArrayList<>();
                        // BLDNADevice and Fastcon items match the ignore list by did, and access
                        // points by BSSID. Matches are collected first and removed after the loop,
                        // because removing from the list while iterating it would throw
                        // ConcurrentModificationException.
                        for (Parcelable parcelable : scanResult) {
                            if (parcelable instanceof BLDNADevice) {
                                BLDNADevice device = (BLDNADevice) parcelable;
                                if (ignoreList.contains(device.getDid())) {
                                    remove.add(parcelable);
                                }
                            } else if (parcelable instanceof FastconEndpointInfo) {
                                FastconEndpointInfo endpointInfo = (FastconEndpointInfo) parcelable;
                                if (ignoreList.contains(endpointInfo.getDid())) {
                                    remove.add(parcelable);
                                }
                            } else if (parcelable instanceof ScanResult) {
                                ScanResult result = (ScanResult) parcelable;
                                if (ignoreList.contains(result.BSSID)) {
                                    remove.add(parcelable);
                                }
                            }
                        }
                        scanResult.removeAll(remove);
                    }
                }

                getMvpView().notifyProductDataChanged(scanResult);
            }
        });
    }

    public void removeProbeDeviceListener() {
        ProbeDeviceContainer.instance().unregisterProbeDeviceListener();
    }

    /**
     * Only the endpoints chosen by masterDeviceList are handed to the status helper.
     */
    public void registerEndpointStatus() {
        List<BLEndpointInfo> endpoints = masterDeviceList(mEndpointManager.endpointCacheList());
        BLEndpointOnlineStatusHelper.getInstance().registerDevStatusListener(endpoints, new IEndpointOnlineStatusModel.IDevOnlineStatusChangerListener() {
            @Override
            public void onStatusChange(String endpointId, int onlineStatus) {

            }
        });
    }

    /**
     * Keeps top-level endpoints (no gateway id) whose profile is known and either has bit 0 of
     * fccap set or lists gateway protocol "16". For example, fccap 3 gives 3 & 1 = 1 and is kept,
     * while fccap 2 gives 0 and is kept only with the protocol. A null input gives an empty list.
     */
    private List<BLEndpointInfo> masterDeviceList(List<BLEndpointInfo> endpointInfos) {
        List<BLEndpointInfo> masterList = new ArrayList<>();
        if (endpointInfos != null) {
            for (BLEndpointInfo endpointInfo : endpointInfos) {
                if (!TextUtils.isEmpty(endpointInfo.getGatewayId())) continue;
                BLProductProfileInfo blProductProfileInfo = EndpointProfileTools.profileInfoByPid(endpointInfo.getProductId());
                if (blProductProfileInfo != null &&
                        ((blProductProfileInfo.getFccap() & 1) == 1 || EndpointProtocolTools.gatewayContainsProtocols(blProductProfileInfo, "16"))) {
                    masterList.add(endpointInfo);
                }
            }
        }
        return masterList;
    }

    public void unregisterEndpointStatus() {
        BLEndpointOnlineStatusHelper.getInstance().unregisterDevStatusListener(null);
    }

    public BLProductInfo productInfo(String pid) {
        return mProductDataCacheProvider.productInfo(pid);
    }

    /**
     * Needs the product to be cached, and returns true only when the profile's issubdev is exactly
     * 1.
     */
    public boolean isSubDev(String pid) {
        return BLProductProfileParser.parseObject(productInfo(pid).getProfile()).getIssubdev() == 1;
    }

    /**
     * From Lollipop on, the connection's frequency is read directly, and 4900 < MHz < 5900 counts
     * as 5 GHz. For example, 5180 gives true and 2437 gives false.
     */
    private boolean is5G() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WifiManager wifiManager = (WifiManager) getMvpView().getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int frequency = wifiInfo.getFrequency();
            return frequency > 4900 && frequency < 5900;
        } else {
            // 旧系统无法直接获取频率,从扫描结果中查找当前网络
            int frequency = 0;
            WifiManager mWifiManager = (WifiManager) getMvpView().getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);

            WifiInfo connectionInfo = mWifiManager.getConnectionInfo();
            // BSSID here holds getSSID(), which wraps the network name in quotes. Stripping the
            // first and last characters turns a quoted Home into Home, which is then compared with
            // the scan results' SSIDs.
            String BSSID = connectionInfo.getSSID();

            if (BSSID != null && BSSID.length() > 2) {
                String end = BSSID.substring(1, BSSID.length() - 1);
                List<ScanResult> scanResults = mWifiManager.getScanResults();
                for (ScanResult result : scanResults) {
                    if (result.SSID.equals(end)) {
                        frequency = result.frequency;
                        break;
                    }
                }
            }
            // If no scan result matches, frequency stays 0 and the result is false.
            return frequency > 4900 && frequency < 5900;
        }
    }

    /**
     * Same lookup as is5G, but with the range 2400 to 2500 exclusive; for example, 2437 gives
     * true.
     */
    private boolean is24G() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WifiManager wifiManager = (WifiManager) getMvpView().getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int frequency = wifiInfo.getFrequency();
            return frequency > 2400 && frequency < 2500;
        } else {
            // 旧系统无法直接获取频率,从扫描结果中查找当前网络
            int frequency = 0;
            WifiManager mWifiManager = (WifiManager) getMvpView().getContext().getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);

            WifiInfo connectionInfo = mWifiManager.getConnectionInfo();
            String BSSID = connectionInfo.getSSID();

            if (BSSID != null && BSSID.length() > 2) {
                String end = BSSID.substring(1, BSSID.length() - 1);
                List<ScanResult> scanResults = mWifiManager.getScanResults();
                for (ScanResult result : scanResults) {
                    if (result.SSID.equals(end)) {
                        frequency = result.frequency;
                        break;
                    }
                }
            }
            return frequency > 2400 && frequency < 2500;
        }
    }

    /**
     * True when the product is a sub-device and no top-level gateway is cached, so the device has
     * nothing to join.
     */
    public boolean gatewayNotExist(FastconEndpointInfo endpointInfo) {
        return isSubDev(endpointInfo.getPid()) && !haveGateway();
    }

}
