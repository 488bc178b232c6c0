package com.norvidor.lite.magichome.common;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.ProfileManager;
import com.norvidor.lite.magichome.data.BLDevProfileInfo;
import com.norvidor.lite.magichome.data.BLDevSrvConstans;

/**
 * Gateway or sub-device, as the device more-page tells them apart.
 */
public class DeviceTypeUtils {

    /** The family device with this did is a gateway. */
    public static boolean isGatewayDid(String did) {
        return CommonUtils.isGatewayDevice(DeviceManager.getInstance(MainApplication.context).getDeviceInfo(did));
    }

    /** The product speaks a gateway's protocol rather than Wi-Fi. */
    public static boolean isSubDevicePid(String pid) {
        BLDevProfileInfo profile = ProfileManager.queryProfileByPid(pid);
        return profile != null && !BLDevSrvConstans.isWiFi(profile);
    }
}
