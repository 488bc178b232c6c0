package com.norvidor.lite.magichome.common.app;

import android.content.Context;
import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;

import com.norvidor.lite.magichome.db.data.BLDeviceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which devices are registered with the device SDK for local control, and the gateway each
 * sub-device hangs on, so that a sub-device's state is asked of its gateway.
 */
public class DeviceCacheManager {

    /** State the SDK reports when it does not know the device. */
    public static final int STATE_UNKNOWN = 0;

    private static DeviceCacheManager instance;

    private final Map<String, String> parentDids = new HashMap<>();
    private final Map<String, BLDeviceInfo> devices = new HashMap<>();

    public static synchronized DeviceCacheManager getInstance() {
        if (instance == null) {
            instance = new DeviceCacheManager();
        }
        return instance;
    }

    /** Records the gateway of a device; an empty pdid means the device stands alone. */
    public synchronized void setParentDid(String did, String pdid) {
        if (did != null) {
            parentDids.put(did, pdid == null ? "" : pdid);
        }
    }

    public void addDevice(String did, String pdid) {
        setParentDid(did, pdid);
    }

    public void putDeviceInfo(String did, String pdid) {
        setParentDid(did, pdid);
    }

    /** Keeps the device and its gateway; the caller has handed it to the SDK. */
    public synchronized void addDevice(Context context, BLDeviceInfo device) {
        if (device == null || device.getDid() == null) {
            return;
        }
        devices.put(device.getDid(), device);
        setParentDid(device.getDid(), device.getPdid());
    }

    /** Keeps the device and hands it to the SDK. */
    public void registerDevice(Context context, BLDeviceInfo device) {
        if (device == null || device.getDid() == null) {
            return;
        }
        boolean known;
        synchronized (this) {
            known = devices.containsKey(device.getDid());
        }
        addDevice(context, device);
        if (!known) {
            BLLet.Controller.addDevice(device.cloneBLDNADevice());
        }
    }

    /** Replaces the registered devices with this list. */
    public void refreshDevices(Context context, List<BLDeviceInfo> list) {
        clearCache();
        for (BLDeviceInfo device : list) {
            registerDevice(context, device);
        }
    }

    /** The SDK's state of the device; a sub-device reports its gateway's state. */
    public int getDeviceState(BLDeviceInfo device) {
        if (device == null || device.getDid() == null) {
            return STATE_UNKNOWN;
        }
        String pdid;
        synchronized (this) {
            pdid = parentDids.get(device.getDid());
        }
        if (pdid == null) {
            pdid = device.getPdid();
        }
        return BLLet.Controller.queryDeviceState(TextUtils.isEmpty(pdid) ? device.getDid() : pdid);
    }

    /** Forgets every device, here and in the SDK. */
    public void clearCache() {
        synchronized (this) {
            devices.clear();
            parentDids.clear();
        }
        BLLet.Controller.removeAllDevice();
    }
}
