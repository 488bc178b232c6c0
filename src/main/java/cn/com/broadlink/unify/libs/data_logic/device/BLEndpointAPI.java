package cn.com.broadlink.unify.libs.data_logic.device;

import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;

/**
 * Start and end of the endpoint (device) module: brings the device SDK up for the given server.
 */
public class BLEndpointAPI {

    public static void init(ServiceBaseInfo serviceInfo, BLConfigParam configParam) {
        BLEndpointSDKHelper.init(serviceInfo, configParam);
    }

    public static void destroy() {
        BLEndpointSDKHelper.destory();
    }
}
