/*
 * Keeps one shared store of what device discovery has found: Wi-Fi devices, devices with no
 * product, sub-devices, Fastcon endpoints and scanned access points. Each setter replaces its list
 * with the given one, then calls the single registered listener's onProbed on the caller's thread.
 * Removals also call onProbed, and setApList merges by BSSID before calling it. Getters return the
 * live lists, except getApList, which builds a new list of recently seen APs. A separate JSON file
 * in the cache directory holds a list of ignored device IDs.
 */
package cn.com.broadlink.unify.app.product.utils;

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
     * Created lazily with double-checked locking; volatile ensures other threads see a fully built
     * instance.
     */
    public volatile static ProbeDeviceContainer mInstance;
    /**
     * The getters return this same object, so callers see later updates and may change it
     * directly.
     */
    public List<BLDNADevice>                    wifiDeviceList         = new ArrayList<>();
    public List<BLDNADevice>                    noProductWifiDeviceList  = new ArrayList<>();
    public List<BLDNADevice>                    subDeviceList          = new ArrayList<>();
    public List<FastconEndpointInfo>            fastconDeviceList      = new ArrayList<>();
    /**
     * Entries are only ever added, never removed; getApList hides stale ones by time, and clear()
     * leaves this list, the no-product list and the time map untouched.
     */
    public List<ScanResult>                     apList                 = new ArrayList<>();
    public ProbeDeviceListener                  mProbeDeviceListener;
    /**
     * Maps each BSSID to the System.currentTimeMillis() value from the last setApList call that
     * contained it.
     */
    public Map<String, Long>                    mApProbeTimeMap        = new HashMap<>();
    /**
     * Static but not final: the constructor prepends the cache directory to it each time it runs,
     * so it is correct only while instances come solely from instance().
     */
    public static       String                   IGNORE_LIST_FILE_PATH  = "/homepage_ignore_did_list";
    /**
     * 10 * 60 * 1000 = 600000 ms, i.e. ten minutes.
     */
    public static final int                      AP_EFFECTIVE_TIME      = 10 * 60 * 1000;

    public boolean mNeedScanApDevice = false;
    
    public ProbeDeviceContainer() {
        IGNORE_LIST_FILE_PATH = LocalFileManager.CACHE_PATH + IGNORE_LIST_FILE_PATH;
    }

    public static ProbeDeviceContainer instance() {
        if (mInstance == null) {
            synchronized (ProbeDeviceContainer.class) {
                if (mInstance == null) {
                    mInstance = new ProbeDeviceContainer();
                }
            }
        }
        return mInstance;
    }

    public void registerProbeDeviceListener(ProbeDeviceListener listener) {
        mProbeDeviceListener = listener;
    }

    public void unregisterProbeDeviceListener() {
        mProbeDeviceListener = null;
    }

    /**
     * Does not notify the listener, unlike the setters.
     */
    public void clear() {
        wifiDeviceList.clear();
        subDeviceList.clear();
        fastconDeviceList.clear();
    }

    public List<BLDNADevice> getNoProductWifiDeviceList() {
        return noProductWifiDeviceList;
    }

    public List<BLDNADevice> getWifiDeviceList() {
        return wifiDeviceList;
    }

    public List<BLDNADevice> getSubDeviceList() {
        return subDeviceList;
    }

    public List<FastconEndpointInfo> getFastconDeviceList() {
        return fastconDeviceList;
    }

    /**
     * All scan results in one call share one timestamp.
     */
    public void setApList(List<ScanResult> apList) {
        long currentTimeMillis = System.currentTimeMillis();
        for (ScanResult scanResult : apList) {
            // The timestamp is refreshed even for a BSSID already stored, while the older
            // ScanResult object is kept and the new one dropped.
            mApProbeTimeMap.put(scanResult.BSSID, currentTimeMillis);
            boolean isExist = false;
            for (ScanResult result : this.apList) {
                if (result.BSSID.equals(scanResult.BSSID)) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                this.apList.add(scanResult);
            }
        }
        notifyProbeDeviceDataChanaged();
    }

    public List<ScanResult> getApList() {
        List<ScanResult> list = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis();
        for (ScanResult scanResult : apList) {
            // Example: an AP stamped at 1000000 and read at 1500000 gives 500000 < 600000, so it
            // is kept; read at 1700000 it gives 700000 and is left out.
            if (mApProbeTimeMap.get(scanResult.BSSID) != null && currentTimeMillis - mApProbeTimeMap.get(scanResult.BSSID) < AP_EFFECTIVE_TIME) {
                list.add(scanResult);
            }
        }
        return list;
    }
    
    /**
     * The argument must not be the container's own list: clear() runs first, so addAll would then
     * copy nothing.
     */
    public void setNoProductWifiDeviceList(List<BLDNADevice> list) {
        noProductWifiDeviceList.clear();
        noProductWifiDeviceList.addAll(list);
        notifyProbeDeviceDataChanaged();
    }

    public void setWifiDeviceList(List<BLDNADevice> list) {
        wifiDeviceList.clear();
        wifiDeviceList.addAll(list);
        notifyProbeDeviceDataChanaged();
    }

    public void setSubDeviceList(List<BLDNADevice> list) {
        subDeviceList.clear();
        subDeviceList.addAll(list);
        notifyProbeDeviceDataChanaged();
    }

    public void setFastconDeviceList(List<FastconEndpointInfo> list) {
        fastconDeviceList.clear();
        fastconDeviceList.addAll(list);
        notifyProbeDeviceDataChanaged();
    }

    public boolean isNeedScanApDevice() {
        return mNeedScanApDevice;
    }

    public void setNeedScanApDevice(boolean needScanApDevice) {
        mNeedScanApDevice = needScanApDevice;
    }

    private void notifyProbeDeviceDataChanaged() {
        // Only one listener is held; registering another replaces the previous one.
        if (mProbeDeviceListener != null) {
            mProbeDeviceListener.onProbed();
        }
    }

    public void removeDeviceFromWifiList(String did) {
        for (BLDNADevice item : wifiDeviceList) {
            if (item.getDid().equals(did)) {
                // The break right after remove is required; continuing the for-each over the
                // changed list would throw ConcurrentModificationException. Only the first match
                // is removed.
                wifiDeviceList.remove(item);
                break;
            }
        }
        // Notifies even when no device matched the did.
        notifyProbeDeviceDataChanaged();
    }

    public void removeDeviceFromSubDevList(String did) {
        for (BLDNADevice item : subDeviceList) {
            if (item.getDid().equals(did)) {
                subDeviceList.remove(item);
                break;
            }
        }
        notifyProbeDeviceDataChanaged();
    }

    public void removeDeviceFromFastconList(String did) {
        for (FastconEndpointInfo item : fastconDeviceList) {
            if (item.getDid().equals(did)) {
                fastconDeviceList.remove(item);
                break;
            }
        }
        notifyProbeDeviceDataChanaged();
    }

    /**
     * Read-modify-write of the whole file; a missing or empty file starts a new array, and the did
     * is appended without a duplicate check.
     */
    public void addIgnoreDid(String did) {
        JSONArray jsonArray = null;
        String jsonString = BLFileIOUtils.readFile2String(IGNORE_LIST_FILE_PATH);
        if (jsonString != null && jsonString.length() > 0) {
            jsonArray = JSON.parseArray(jsonString);
        } else {
            jsonArray = new JSONArray();
        }
        jsonArray.add(did);
        BLFileIOUtils.writeFileFromString(IGNORE_LIST_FILE_PATH, jsonArray.toJSONString());
    }

    public List<String> getIgnoreDidList() {
        String jsonString = BLFileIOUtils.readFile2String(IGNORE_LIST_FILE_PATH);
        if (jsonString != null && jsonString.length() > 0) {
            return JSON.parseArray(jsonString, String.class);
        }
        // Returns null, not an empty list, when the file is missing or empty, so callers must
        // check for null.
        return null;
    }

    /**
     * onProbed carries no data; implementers re-read the getters to see what changed.
     */
    public interface ProbeDeviceListener {

        void onProbed();


    }

}
