/*
 * Static facade over the BroadLink SDK controller and the local init wrapper. It starts and stops
 * the SDK, adds or removes endpoints in the SDK's device list, and sends control commands to
 * devices. Endpoints with a gateway are addressed through that gateway, and Wi‑Fi setup is passed
 * to the SmartConfigHelper singleton.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import android.text.TextUtils;

import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.data_logic.device.data.DataDevServiceResult;
import cn.com.broadlink.unify.libs.data_logic.device.data.ServiceBaseInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.callback.IDevConfigListener;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class BLEndpointSDKHelper {

    public static void init(ServiceBaseInfo serviceBaseInfo, BLConfigParam configParam) {
        // Initializes the SDK with the application context taken from BLAppUtils.
        DevSDKInitPacker.init(BLAppUtils.getApp(), serviceBaseInfo, configParam);
    }

    public static void destory() {
        DevSDKInitPacker.destory();
    }

    public static void resetDeviceNewconfig(String did){
        DevSDKInitPacker.resetDeviceNewconfig(did);
    }

    public static void addDevToNetWorkInit(List<BLEndpointInfo> dbInfos) {
        // Adds each entry in list order through the single-item overload; a null list throws.
        for (BLEndpointInfo item: dbInfos) {
            addDevToNetWorkInit(item);
        }
    }

    /**
     * Nothing is added while no current family is cached. Endpoints that fail to convert or have
     * no product id are skipped.
     */
    public static void addDevToNetWorkInit(BLEndpointInfo dbInfo) {
        BLDNADevice device = EndpointUtils.endpointInfo2Device(dbInfo);
        if (BLFamilyCacheHelper.curtFamilyID() == null) {
            return;
        }
        if (device != null && device.getPid() != null) {
            BLLet.Controller.addDevice(device);
        }
    }

    public static void removeDevToNetWorkInit(String deviceId)  {
        BLLet.Controller.removeDevice(deviceId);
    }

    public static void clearSDKDeviceCache(){
        BLLet.Controller.removeAllDevice();
    }

    public static List<BLDNADevice> localDeviceList(){
        return DevSDKInitPacker.deviceList();
    }

    /*
     * 设备控制
     */
    public static String dnaCtrl(String did, String gid, String jsonCmd, String action, BLConfigParam configParam) {
        return BLLet.Controller.dnaControl(did, gid, jsonCmd, action, configParam);
    }

    /*
     *设备控制
     */
    public static BLStdControlResult dnaCtrl(String did, String gid, BLStdControlParam param) {
        return BLLet.Controller.dnaControl(did, gid, param, null);
    }

    public static BLStdControlResult dnaCtrl(BLEndpointInfo dbInfo, BLStdControlParam param) {
        if (dbInfo == null) {
            return null;
        }
        String did = dbInfo.getEndpointId();
        String gid = dbInfo.getGatewayId();
        // For a sub-device, the gateway becomes the target and the endpoint id becomes the
        // sub-device id. Endpoint A behind gateway G sends dnaControl(G, A, ...); without a
        // gateway it sends dnaControl(A, null, ...).
        did = TextUtils.isEmpty(gid) ? dbInfo.getEndpointId() : dbInfo.getGatewayId();
        gid = TextUtils.isEmpty(gid) ? null : dbInfo.getEndpointId();
        return BLLet.Controller.dnaControl(did, gid, param, null);
    }

    /*
     *设备服务信息
     */
    public static BaseDataResult<DataDevServiceResult> deviceService(String did) {
        // Sends the service_info_get action with no command body and parses the returned JSON
        // string into a BaseDataResult, which is returned as parsed.
        BaseDataResult<DataDevServiceResult> dataResult = JSON.parseObject(dnaCtrl(did, null, null, "service_info_get", null), BaseDataResult.class);
        if (dataResult != null && dataResult.getStatus() != -4000) {

        }
        return dataResult;
    }

    /**
     * 重置设备
     */
    public static String resetDevice(String bindId) {
        // Sends the dev_reset action with an empty JSON object to the given id and returns the
        // SDK's raw response string.
        return BLLet.Controller.dnaControl(bindId, null, "{}", "dev_reset", null);
    }

    public static void smartConfig(String ssid, String pwd, int type, List<String> stringList, int timeout, IDevConfigListener listener) {
        // This shorter overload passes isFinish as true.
        smartConfig(ssid, pwd, type, stringList, timeout, listener, true);
    }

    public static void smartConfigCanel() {
        SmartConfigHelper.getInstance().smartConfigCancel();
    }

    public static void smartConfig(String ssid, String pwd, int type, List<String> stringList, int timeout, IDevConfigListener listener, boolean isFinish) {
        SmartConfigHelper.getInstance().smartConfigDeivce(ssid, pwd, type, stringList, timeout, listener, isFinish);
    }

}
