package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import android.content.Context;

import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and stops the device SDK for the app and answers which devices are on the local network.
 */
public class DevSDKInitPacker {

    public static ServiceBaseInfo mServiceBaseInfo;

    public static void init(Context context, ServiceBaseInfo serviceBaseInfo, BLConfigParam configParam) {
        mServiceBaseInfo = serviceBaseInfo;
        BLLet.init(context, configParam);
    }

    public static void destory() {
        BLLet.Controller.removeAllDevice();
        BLLet.finish();
        mServiceBaseInfo = null;
    }

    /**
     * Marks an added device as configured, so it is no longer offered as a new device.
     */
    public static void resetDeviceNewconfig(String did) {
        for (BLDNADevice device : BLLet.Controller.queryDeviceAddedList()) {
            if (device.getDid().equals(did)) {
                device.setNewconfig(false);
                BLLet.Controller.addDevice(device);
                break;
            }
        }
    }

    /**
     * The devices that answer on the local network now.
     */
    public static List<BLDNADevice> deviceList() {
        List<BLDNADevice> list = BLLet.Controller.probeList();
        return list != null ? list : new ArrayList<BLDNADevice>();
    }
}
