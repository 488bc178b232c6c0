/*
 * Holds the latest device probe results in one process-wide instance: Wi-Fi devices, Wi-Fi devices
 * without a product, sub-devices, Fastcon endpoints and scanned access points. Each setter or
 * remove call changes a list and then calls onProbed on the single registered listener. Access
 * points are merged by BSSID with a last-seen time, and reads return only those seen in the last
 * ten minutes. A list of ignored device ids is kept as a JSON array in a file under the cache
 * path.
 */
package cn.com.broadlink.unify.app.main.common;

import android.net.wifi.ScanResult;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconEndpointInfo;
import cn.com.broadlink.unify.libs.data_privacy.LocalFileManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProbeDeviceContainer {

    /**
     * 600000 ms, which is ten minutes.
     */
    private static final int AP_EFFECTIVE_TIME = 10 * 60 * 1000;

    private static String IGNORE_LIST_FILE_PATH = "/homepage_ignore_did_list";

    /**
     * This field is volatile so that the double-checked lock in instance() never hands out a
     * partly built object.
     */
    private static volatile ProbeDeviceContainer mInstance;

    private boolean mNeedScanApDevice = false;

    private List<BLDNADevice> wifiDeviceList        = new ArrayList<BLDNADevice>();
    private List<BLDNADevice> noProductWifiDeviceList   = new ArrayList<BLDNADevice>();
    private List<BLDNADevice> subDeviceList         = new ArrayList<BLDNADevice>();
    private List<FastconEndpointInfo> fastconDeviceList  = new ArrayList<FastconEndpointInfo>();
    private List<ScanResult>  apList                = new ArrayList<ScanResult>();

    private Map<String, Long> mApProbeTimeMap = new HashMap<>();

    private ProbeDeviceListener mProbeDeviceListener;

    private ProbeDeviceContainer() {

        // The static path is prefixed here, and this happens once because the private constructor
        // is only reached through instance().
        IGNORE_LIST_FILE_PATH = LocalFileManager.CACHE_PATH+IGNORE_LIST_FILE_PATH;
    }

    public static ProbeDeviceContainer instance(){
        if (mInstance == null){
            synchronized (ProbeDeviceContainer.class){
                if (mInstance == null){
                    mInstance = new ProbeDeviceContainer();
                }
            }
        }
        return mInstance;

    }

    /**
     * Leaves the no-product list, the access points and their times untouched, and does not notify
     * the listener.
     */
    public void clear(){
        wifiDeviceList.clear();
        subDeviceList.clear();
        fastconDeviceList.clear();
    }

    /**
     * Returns the container's own list, so callers see later updates and any change they make
     * alters the container's list too.
     */
    public List<BLDNADevice> getWifiDeviceList() {
        return wifiDeviceList;
    }

    /**
     * Copies the elements into the existing list instead of storing the argument, so lists handed
     * out earlier stay current.
     */
    public void setWifiDeviceList(List<BLDNADevice> wifiDeviceList) {
        this.wifiDeviceList.clear();
        this.wifiDeviceList.addAll(wifiDeviceList);
        if (mProbeDeviceListener != null){
            mProbeDeviceListener.onProbed();
        }
    }
    public void removeDeviceFromWifiList(String did){
        for (BLDNADevice device : wifiDeviceList){
            if (device.getDid().equals(did)){
                // Breaking right after remove is required, because continuing the for-each after
                // the list changes would throw ConcurrentModificationException. Only the first
                // matching did is removed, and the listener is notified even when nothing matched.
                wifiDeviceList.remove(device);
                break;
            }
        }
        if (mProbeDeviceListener != null){
            mProbeDeviceListener.onProbed();
        }
    }


    public List<BLDNADevice> getNoProductWifiDeviceList() {
        return noProductWifiDeviceList;
    }

    public void setNoProductWifiDeviceList(List<BLDNADevice> noProductWifiDeviceList) {
        this.noProductWifiDeviceList.clear();
        this.noProductWifiDeviceList.addAll(noProductWifiDeviceList);
        if (mProbeDeviceListener != null){
            mProbeDeviceListener.onProbed();
        }
    }

    public List<BLDNADevice> getSubDeviceList() {
        return subDeviceList;
    }

    public void setSubDeviceList(List<BLDNADevice> subDeviceList) {
        this.subDeviceList.clear();
        this.subDeviceList.addAll(subDeviceList);
        if (mProbeDeviceListener != null){
            mProbeDeviceListener.onProbed();
        }
    }

    public void removeDeviceFromSubDevList(String did){
        for (BLDNADevice device : subDeviceList){
            if (device.getDid().equals(did)){
                subDeviceList.remove(device);
                break;
            }
        }
        if (mProbeDeviceListener != null){
            mProbeDeviceListener.onProbed();
        }
    }
    public List<FastconEndpointInfo> getFastconDeviceList() {
        return fastconDeviceList;
    }

    public void setFastconDeviceList(List<FastconEndpointInfo> fastconDeviceList) {
        this.fastconDeviceList.clear();
        this.fastconDeviceList.addAll(fastconDeviceList);
        if (mProbeDeviceListener != null){
            mProbeDeviceListener.onProbed();
        }
    }

    public void removeDeviceFromFastconList(String did){
        for (FastconEndpointInfo device : fastconDeviceList){
            if (device.getDid().equals(did)){
                fastconDeviceList.remove(device);
                break;
            }
        }
        if (mProbeDeviceListener != null){
            mProbeDeviceListener.onProbed();
        }
    }

    /**
     * All entries in one call share the same timestamp. A BSSID already held keeps its stored
     * ScanResult but gets a fresh time, and a new BSSID is appended. Entries are never removed
     * here; getApList filters them out instead.
     */
    public void setApList(List<ScanResult> apList) {
        long time = System.currentTimeMillis();
        for (ScanResult apResult:apList){
            mApProbeTimeMap.put(apResult.BSSID,time);

            boolean contains = false;
            for (ScanResult result:this.apList){
                if (result.BSSID.equals(apResult.BSSID)){
                    contains = true;
                    break;
                }
            }
            if (!contains){
                this.apList.add(apResult);
            }
        }
        if (mProbeDeviceListener != null){
            mProbeDeviceListener.onProbed();
        }
    }

    // Only APs seen within AP_EFFECTIVE_TIME are returned
    public List<ScanResult> getApList() {
        List<ScanResult> result = new ArrayList<>();
        long time = System.currentTimeMillis();
        for (ScanResult apResult:apList){
            if (mApProbeTimeMap.get(apResult.BSSID) != null){
                long oldTime = mApProbeTimeMap.get(apResult.BSSID);
                // Example: an AP last stamped at time t is returned at t + 599999 ms but not at t
                // + 600000 ms.
                if (time - oldTime  < AP_EFFECTIVE_TIME){
                    result.add(apResult);
                }
            }
        }
        return result;
    }

    private void notifyProbeDeviceDataChanaged(){
        if (mProbeDeviceListener != null){
            mProbeDeviceListener.onProbed();
        }
    }

    public void unregisterProbeDeviceListener(){
        mProbeDeviceListener = null;
    }

    /**
     * Only one listener is held, so registering another one replaces it.
     */
    public void registerProbeDeviceListener(ProbeDeviceListener mProbeDeviceListener){
        this.mProbeDeviceListener = mProbeDeviceListener;
    }

    public boolean isNeedScanApDevice() {
        return mNeedScanApDevice;
    }

    /**
     * The flag is only stored here, and nothing in this class reads it.
     */
    public void setNeedScanApDevice(boolean needScanApDevice) {
        this.mNeedScanApDevice = needScanApDevice;
    }

    public interface ProbeDeviceListener{
        void onProbed();
    }

    /**
     * Returns null, not an empty list, when the file read gives null or an empty string.
     */
    public List<String> getIgnoreDidList(){
        String ignoreDidListStr = BLFileIOUtils.readFile2String(IGNORE_LIST_FILE_PATH);
        List<String> ignoreDidList = null;
        if (ignoreDidListStr != null && ignoreDidListStr.length() > 0) {
            ignoreDidList = JSON.parseArray(ignoreDidListStr, String.class);
        }
        return ignoreDidList;
    }

    /**
     * Reads, appends to and rewrites the whole file. The id is added even if it is already
     * present, so the same id can appear more than once.
     */
    public void addIgnoreDid(String did){
        String ignoreDidListStr = BLFileIOUtils.readFile2String(IGNORE_LIST_FILE_PATH);
        JSONArray ignoreDidList = null;
        if (ignoreDidListStr != null && ignoreDidListStr.length() > 0) {
            ignoreDidList = JSON.parseArray(ignoreDidListStr);
        }else {
            ignoreDidList = new JSONArray();
        }

        ignoreDidList.add(did);
            BLFileIOUtils.writeFileFromString(IGNORE_LIST_FILE_PATH, ignoreDidList.toJSONString());
    }
}
