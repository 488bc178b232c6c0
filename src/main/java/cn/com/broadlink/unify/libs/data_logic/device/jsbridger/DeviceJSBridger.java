/*
 * Serves device data and control to the H5 bridge as JSON strings. deivceList and subDeivceList
 * build arrays from the endpoint cache in mEndpointDataManager. deivceList adds live connection
 * state to each entry, and subDeivceList adds room names. deviceInfo and deviceVGroupInfo look up
 * one endpoint by id. deviceControl turns optional timeout and send-count settings into a
 * BLConfigParam and hands the call to BLEndpointSDKHelper.dnaCtrl. Room names are fetched through
 * the room bridger held by mBLJSBridgeContainer, which the constructor creates.
 */
package cn.com.broadlink.unify.libs.data_logic.device.jsbridger;

import android.text.TextUtils;

import cn.com.broadlink.base.BLConfigParam;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.service.EndpointServiceAPI;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;
import cn.com.broadlink.unify.libs.h5_bridge.IDeviceJSBridger;
import cn.com.broadlink.unify.libs.h5_bridge.tools.BLJSBridgeContainer;

import com.alibaba.fastjson.JSON;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeviceJSBridger implements IDeviceJSBridger {

    /**
     * Each bridger instance gets its own data manager and EndpointServiceAPI, and every lookup
     * method below reads endpoints through it.
     */
    public BLEndpointDataManager mEndpointDataManager = new BLEndpointDataManager(
            new EndpointServiceAPI());

    public BLJSBridgeContainer mBLJSBridgeContainer;

    public DeviceJSBridger() {
        // The constructor builds the container that subDeivceList relies on for room lookups, so
        // it is non-null once construction finishes.
        if (mBLJSBridgeContainer == null) {
            mBLJSBridgeContainer = new BLJSBridgeContainer();
        }
    }

    @Override
    public String deivceList() {
        // If any entry fails while being converted, the loop stops and result still lacks
        // "deviceList", so the caller receives "{}".
        List<BLEndpointInfo> endpointInfos = this.mEndpointDataManager.endpointCacheList();
        JSONObject result = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (BLEndpointInfo endpointInfo : endpointInfos) {
                JSONObject json = new JSONObject();
                json.put("did", endpointInfo.getEndpointId());
                json.put("pdid", endpointInfo.getGatewayId());
                json.put("mac", endpointInfo.getMac());
                json.put("pid", endpointInfo.getProductId());
                json.put("name", endpointInfo.getFriendlyName());
                json.put("icon", AppServiceFactory.urlCorrect(endpointInfo.getIcon()));
                // Sub-devices take their state from their gateway: an empty or null gatewayId
                // queries the endpoint's own id, otherwise the gateway's id is queried.
                String devId = TextUtils.isEmpty(endpointInfo.getGatewayId()) ? endpointInfo.getEndpointId() : endpointInfo.getGatewayId();
                json.put("deviceStatus", BLLet.Controller.queryDeviceState(devId));
                json.put("devicetypeflag", endpointInfo.getDevicetypeFlag());
                // heartbeatHost is not a stored field; it is parsed out of the endpoint's cookie
                // string by EndpointUtils.
                json.put("heartbeatHost", EndpointUtils.endpointCookieInfo(endpointInfo.getCookie()).getHeartbeatHost());
                array.put(json);
            }
            result.put("deviceList", array);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    @Override
    public String deviceControl(String did, String pdid, String mac, String pid, String param) {
        BLConfigParam configParam = null;
        // A null or empty param leaves configParam null, and dnaCtrl is then called with no
        // config.
        if (!TextUtils.isEmpty(param)) {
            try {
                JSONObject jsonObject = new JSONObject(param);
                // Only positive values are written to the config, and sendCount defaults to 1. For
                // example, {"localTimeout":3000} produces a local timeout of "3000" and a send
                // count of "1", with no remote timeout.
                int localTimeout = jsonObject.optInt("localTimeout", -1);
                int remoteTimeout = jsonObject.optInt("remoteTimeout", -1);
                int sendCount = jsonObject.optInt("sendCount", 1);
                configParam = new BLConfigParam();
                if (localTimeout > 0) {
                    configParam.put("CONTROLLER_LOCAL_TIMEOUT", String.valueOf(localTimeout));
                }
                if (remoteTimeout > 0) {
                    configParam.put("CONTROLLER_REMOTE_TIMEOUT", String.valueOf(remoteTimeout));
                }
                if (sendCount > 0) {
                    configParam.put("CONTROLLER_SEND_COUNT", String.valueOf(sendCount));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return BLEndpointSDKHelper.dnaCtrl(did, pdid, mac, pid, configParam);
    }

    @Override
    public String deviceInfo(String did) {
        String result = null;
        // A null did returns null without touching the cache.
        if (did != null) {
            BLEndpointInfo endpointInfo = mEndpointDataManager.endpointInfo(did);
            result = JSON.toJSONString(endpointInfo);
        }
        return result;
    }

    @Override
    public String deviceVGroupInfo(String did) {
        String vgroup = null;
        // Unlike deviceInfo, a null did is passed straight to the lookup, and a missing endpoint
        // yields null.
        BLEndpointInfo info = mEndpointDataManager.endpointInfo(did);
        if (info != null) {
            vgroup = info.getVGroup();
        }
        return vgroup;
    }

    @Override
    public String subDeivceList(String did) {
        // Returns the endpoints registered under the gateway whose id is did.
        List<BLEndpointInfo> list = mEndpointDataManager.endpointListForGeteway(did);
        try {
            JSONObject result = new JSONObject();
            JSONArray array = new JSONArray();
            for (BLEndpointInfo endpointInfo : list) {

                JSONObject json = new JSONObject();
                json.put("did", endpointInfo.getEndpointId());
                // The icon is sent as stored, without the urlCorrect step that deivceList applies.
                json.put("icon", endpointInfo.getIcon());
                json.put("pid", endpointInfo.getProductId());
                json.put("name", endpointInfo.getFriendlyName());
                json.put("roomId", endpointInfo.getRoomId());
                // roomInfo returns a JSON string, and roomName is added only when a room is found.
                // A room JSON that lacks "name" throws JSONException and aborts the whole list.
                String roomInfo = mBLJSBridgeContainer.getRoomBridger().roomInfo(endpointInfo.getRoomId());
                if (roomInfo != null) {
                    JSONObject roomInfoObject = new JSONObject(roomInfo);
                    json.put("roomName", roomInfoObject.get("name"));
                }

                array.put(json);
            }
            result.put("deviceList", array);
            return result.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

}
