/*
 * Moves endpoint records to and from SDK device objects and unpacks the fields packed into ids and
 * cookies. device2EndpointInfo builds the cookie: it puts the device id and key, the profile JSON
 * and the heartbeat host into a CookieInfo, serialises that to JSON and Base64-encodes it.
 * endpointInfo2Device reverses this through endpointCookieInfo and takes the type from the pid.
 * Both Base64 helpers use UTF-8, so the two directions round-trip the same text.
 */
package cn.com.broadlink.unify.libs.data_logic.device.utils;

import android.text.TextUtils;
import android.util.Base64;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Converts between SDK devices and endpoints. An endpoint's cookie is Base64 of a JSON object:
 * {"device": {"id", "key"}, "profile": "...", "heartbeatHost": "..."}; a did is 32 hex characters
 * ending with the device's MAC, and a pid keeps the device type in its bytes 12-13 (little endian).
 */
public class EndpointUtils {

    public static String getBase64(String str) {
        if (str == null) {
            return null;
        }
        // NO_WRAP keeps the encoded text free of line breaks, so the cookie stays a single string.
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Null when str is empty or not Base64.
     */
    public static String getFromBase64(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            // DEFAULT decoding also accepts the NO_WRAP output of getBase64, so cookies made here
            // decode back to the same text.
            return new String(Base64.decode(str, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * "aabbccddeeff" gives "aa:bb:cc:dd:ee:ff".
     */
    public static String macFormat(String mac) {
        if (mac == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // Takes two characters per step, so a trailing odd character is dropped. For example,
        // "abc" gives "ab", and an empty string gives an empty string.
        for (int i = 0; i + 2 <= mac.length(); i += 2) {
            if (builder.length() > 0) {
                builder.append(':');
            }
            builder.append(mac, i, i + 2);
        }
        return builder.toString().toLowerCase();
    }

    public static String did2mac(String did) {
        if (did == null || did.length() < 12) {
            return null;
        }
        // Uses the last 12 characters as the MAC digits, so a 32-character did ending in
        // aabbccddeeff gives aa:bb:cc:dd:ee:ff.
        return macFormat(did.substring(did.length() - 12));
    }

    public static long pid2type(String pid) {
        if (pid == null || pid.length() < 28) {
            return 0;
        }
        try {
            // Characters 24-27 hold two bytes in little-endian order; swapping the two hex pairs
            // makes them big endian before parsing. For example, "3412" becomes "1234", which is
            // 4660. A short or non-hex pid gives 0.
            return Long.parseLong(pid.substring(26, 28) + pid.substring(24, 26), 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The cookie as JSON; an empty object when there is none.
     */
    public static CookieInfo endpointCookieInfo(String cookie) {
        CookieInfo info = null;
        String json = getFromBase64(cookie);
        if (!TextUtils.isEmpty(json)) {
            try {
                info = JSON.parseObject(json, CookieInfo.class);
            } catch (Exception e) {
                info = null;
            }
        }
        // Never returns null, so callers can read fields at once. A missing, non-Base64 or
        // unparsable cookie ends as an empty CookieInfo.
        return info != null ? info : new CookieInfo();
    }

    /**
     * The SDK device for an endpoint; null for a null endpoint.
     */
    public static BLDNADevice endpointInfo2Device(BLEndpointInfo endpointInfo) {
        if (endpointInfo == null) {
            return null;
        }
        BLDNADevice device = new BLDNADevice();
        device.setDid(endpointInfo.getEndpointId());
        device.setpDid(endpointInfo.getGatewayId());
        device.setPid(endpointInfo.getProductId());
        device.setMac(endpointInfo.getMac());
        device.setName(endpointInfo.getFriendlyName());
        // The long type is narrowed to int; four hex digits always fit in an int.
        device.setType((int) pid2type(endpointInfo.getProductId()));
        device.setDeviceFlag(endpointInfo.getDevicetypeFlag());
        CookieInfo cookieInfo = endpointCookieInfo(endpointInfo.getCookie());
        // A cookie without a device object leaves id and key unset on the SDK device.
        if (cookieInfo.getDevice() != null) {
            device.setId(cookieInfo.getDevice().getIntValue("id"));
            device.setKey(cookieInfo.getDevice().getString("key"));
        }
        return device;
    }

    /**
     * The endpoint to add for a configured device, its key and profile kept in the cookie.
     */
    public static BLEndpointInfo device2EndpointInfo(BLDNADevice device, BLProductProfileInfo profileInfo, String heartbeatHost) {
        BLEndpointInfo endpointInfo = new BLEndpointInfo();
        endpointInfo.setEndpointId(device.getDid());
        endpointInfo.setGatewayId(device.getpDid());
        endpointInfo.setProductId(device.getPid());
        endpointInfo.setMac(device.getMac());
        endpointInfo.setFriendlyName(device.getName());

        JSONObject deviceJson = new JSONObject();
        deviceJson.put("id", device.getId());
        deviceJson.put("key", device.getKey());
        CookieInfo cookieInfo = new CookieInfo();
        cookieInfo.setDevice(deviceJson);
        // The profile is stored as a JSON string inside the cookie JSON, so it is escaped once
        // more when the cookie is serialised.
        cookieInfo.setProfile(profileInfo != null ? JSON.toJSONString(profileInfo) : null);
        cookieInfo.setHeartbeatHost(heartbeatHost);
        endpointInfo.setCookie(getBase64(JSON.toJSONString(cookieInfo)));
        return endpointInfo;
    }

    /**
     * The cookie's JSON shape. device stays a loose JSONObject that is read by key and holds id
     * and key.
     */
    public static class CookieInfo {

        public JSONObject device;
        public String profile;
        public String heartbeatHost;

        public JSONObject getDevice() {
            return device;
        }

        public void setDevice(JSONObject device) {
            this.device = device;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getHeartbeatHost() {
            return heartbeatHost;
        }

        public void setHeartbeatHost(String heartbeatHost) {
            this.heartbeatHost = heartbeatHost;
        }
    }
}
