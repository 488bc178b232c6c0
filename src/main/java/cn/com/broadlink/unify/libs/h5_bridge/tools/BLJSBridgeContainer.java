/*
 * Dispatches an H5 page's calls by action name to three handler slots: device, room and app UI.
 * The slots are static and volatile, so they are shared by every container and thread. The device
 * and room slots are filled lazily with cache-backed defaults under a class lock. The app-UI slot
 * has no default. Device and private-data calls answer at once through the callbacker. App-UI
 * calls receive the callbacker and may answer later. Calls to the page's screen get no answer at
 * all. exec returns false when the action is unknown or the handler it needs is missing.
 */
package cn.com.broadlink.unify.libs.h5_bridge.tools;

import android.content.Context;
import android.text.TextUtils;

import cn.com.broadlink.unify.libs.data_logic.device.jsbridger.DeviceJSBridger;
import cn.com.broadlink.unify.libs.h5_bridge.IAppUIJSBridger;
import cn.com.broadlink.unify.libs.h5_bridge.IDeviceH5JsBridger;
import cn.com.broadlink.unify.libs.h5_bridge.IDeviceJSBridger;
import cn.com.broadlink.unify.libs.h5_bridge.INativePageCallbacker;
import cn.com.broadlink.unify.libs.h5_bridge.IRoomJSBridger;
import cn.com.broadlink.unify.libs.h5_bridge.RoomJSBridger;
import cn.com.broadlink.unify.libs.h5_bridge.data.NativeTitleInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the native handlers an H5 page talks to and hands each call of the page to the one that
 * serves it. Devices and rooms are served from their caches unless other handlers are set; the
 * app-UI handler is set by the web screen that shows the page.
 */
public class BLJSBridgeContainer {

    /**
     * A setter changes every container, including ones created earlier. volatile lets a handler
     * set on one thread be seen on the pool threads that run exec.
     */
    private static volatile IDeviceJSBridger sDeviceBridger;
    private static volatile IAppUIJSBridger sAppUIBridger;
    private static volatile IRoomJSBridger sRoomBridger;

    /**
     * Setting null makes the next getDeviceBridger create the cache-backed default again.
     */
    public static void setDeviceBridger(IDeviceJSBridger deviceBridger) {
        sDeviceBridger = deviceBridger;
    }

    public static void setAppUIBridger(IAppUIJSBridger appUIBridger) {
        sAppUIBridger = appUIBridger;
    }

    public static void setRoomBridger(IRoomJSBridger roomBridger) {
        sRoomBridger = roomBridger;
    }

    /**
     * The handler set for device calls, else one over the cached devices.
     */
    public IDeviceJSBridger getDeviceBridger() {
        // Checking twice, once outside the lock and once inside it, means that two threads racing
        // here create only one default.
        if (sDeviceBridger == null) {
            synchronized (BLJSBridgeContainer.class) {
                if (sDeviceBridger == null) {
                    sDeviceBridger = new DeviceJSBridger();
                }
            }
        }
        return sDeviceBridger;
    }

    /**
     * Null until the showing screen sets it; until then, every app-UI action returns false.
     */
    public IAppUIJSBridger getAppUIBridger() {
        return sAppUIBridger;
    }

    public IRoomJSBridger getRoomBridger() {
        if (sRoomBridger == null) {
            synchronized (BLJSBridgeContainer.class) {
                if (sRoomBridger == null) {
                    sRoomBridger = new RoomJSBridger();
                }
            }
        }
        return sRoomBridger;
    }

    /**
     * Runs one call of a page. Answers go to callbacker (a call without an answer gets none).
     * deviceH5 is the screen showing the page, when it serves device page calls. Returns false
     * when no handler serves the action.
     */
    public boolean exec(Context context, IDeviceH5JsBridger deviceH5, String action, JSONArray args, INativePageCallbacker callbacker) {
        IDeviceJSBridger device = getDeviceBridger();
        IAppUIJSBridger appUI = getAppUIBridger();
        // A null action makes the String switch throw NullPointerException.
        switch (action) {
            case "getDeviceList":
                // answer always returns true, so once a handler exists the call counts as served,
                // even when the result is null.
                return device != null && answer(callbacker, device.deivceList());
            case "devicecontrol":
                // Argument positions are did, pdid, mac, pid and param; any missing position is
                // passed as null.
                return device != null && answer(callbacker, device.deviceControl(arg(args, 0), arg(args, 1), arg(args, 2), arg(args, 3), arg(args, 4)));
            case "deviceinfo":
                return device != null && answer(callbacker, device.deviceInfo(arg(args, 0)));
            case "getDeviceVGroup":
                return device != null && answer(callbacker, device.deviceVGroupInfo(arg(args, 0)));
            case "getGetwaySubDeviceList":
                return device != null && answer(callbacker, device.subDeivceList(arg(args, 0)));
            case "getDeviceRoom":
                // Example: with args ["d1"], deviceInfo("d1") gives JSON with roomId "r1", and the
                // page gets roomInfo("r1"); it gets null if either lookup yields nothing.
                return device != null && answer(callbacker, deviceRoom(device, arg(args, 0)));
            case "h5PrivateData":
                return privateData(args, callbacker);
            case "getSystemSettings":
                return appUI != null && answer(callbacker, appUI.getAppSetting());
            case "navBar":
                if (appUI == null) {
                    return false;
                }
                // Argument 0 is JSON object text (arg turns an object back into text), which is
                // mapped onto NativeTitleInfo.
                appUI.onNavBarRefresh(JSON.parseObject(arg(args, 0), NativeTitleInfo.class));
                return true;
            case "pageLoading":
                if (appUI == null) {
                    return false;
                }
                // Boolean.parseBoolean gives true only for "true" in any letter case; null, a
                // missing argument or any other text means false.
                appUI.onH5PageLoadingListener(Boolean.parseBoolean(arg(args, 0)));
                return true;
            case "openNativePage":
                if (appUI == null) {
                    return false;
                }
                // Argument 0 names the native page and argument 1 is optional JSON init data,
                // copied into a new HashMap. Missing init data becomes an empty map.
                JSONObject initData = JSON.parseObject(arg(args, 1));
                appUI.openNativePage(arg(args, 0), initData == null ? new HashMap<String, Object>() : new HashMap<>(initData), callbacker);
                return true;
            case "deviceLinkageParamsSet":
                if (appUI == null) {
                    return false;
                }
                // Two plain strings, then two JSON string arrays. stringList turns a missing or
                // empty array into an empty list.
                appUI.deviceLinkageParamsSet(arg(args, 0), arg(args, 1), stringList(arg(args, 2)), stringList(arg(args, 3)), callbacker);
                return true;
            case "gpsLocation":
                if (appUI == null) {
                    return false;
                }
                appUI.gpsLocation(context, callbacker);
                return true;
            case "selectPicture":
                if (appUI == null) {
                    return false;
                }
                JSONArray size = JSON.parseArray(arg(args, 1));
                // Example: "[300,200]" gives {300, 200}, "[300]" gives {300, 0}, and a missing
                // argument gives {0, 0}.
                int[] sizeList = new int[]{size != null && size.size() > 0 ? size.getIntValue(0) : 0, size != null && size.size() > 1 ? size.getIntValue(1) : 0};
                appUI.selectPicture(stringList(arg(args, 0)), sizeList, callbacker);
                return true;
            case "openDevicePropertyPage":
                // deviceH5 is null when the activity is not a device page screen, and then these
                // three actions are refused.
                if (deviceH5 == null) {
                    return false;
                }
                deviceH5.devicePropertyPage();
                return true;
            case "deviceIftttParamSelected":
                if (deviceH5 == null) {
                    return false;
                }
                deviceH5.deviceIftttParamSelected(arg(args, 0));
                return true;
            case "deviceIftttTriggerSelected":
                if (deviceH5 == null) {
                    return false;
                }
                deviceH5.deviceIftttTriggerSelected(arg(args, 0));
                return true;
            default:
                return false;
        }
    }

    /**
     * Always true: a call counts as served even when there is no callbacker to answer it.
     */
    private static boolean answer(INativePageCallbacker callbacker, String result) {
        if (callbacker != null) {
            callbacker.onBack(result);
        }
        return true;
    }

    /**
     * Example: for args ["abc", {"a":1}, 5], indexes 0, 1 and 2 give "abc", {"a":1} as text and
     * "5"; index 3 or a null element gives null.
     */
    private static String arg(JSONArray args, int index) {
        if (args == null || index >= args.size() || args.get(index) == null) {
            return null;
        }
        Object value = args.get(index);
        return value instanceof String ? (String) value : JSON.toJSONString(value);
    }

    /**
     * Always returns a new mutable list, empty when json is null or empty.
     */
    private static ArrayList<String> stringList(String json) {
        ArrayList<String> list = new ArrayList<>();
        List<String> parsed = TextUtils.isEmpty(json) ? null : JSON.parseArray(json, String.class);
        if (parsed != null) {
            list.addAll(parsed);
        }
        return list;
    }

    /**
     * The room of the device, as its room handler tells it.
     */
    private String deviceRoom(IDeviceJSBridger device, String did) {
        // Relies on the device's JSON carrying a "roomId" key. A device that is unknown, or has no
        // roomId, ends with null.
        JSONObject deviceInfo = JSON.parseObject(device.deviceInfo(did));
        return deviceInfo == null ? null : getRoomBridger().roomInfo(deviceInfo.getString("roomId"));
    }

    /**
     * args: "r" and the key to read, or "w", the key and the text to store.
     */
    private static boolean privateData(JSONArray args, INativePageCallbacker callbacker) {
        String mode = arg(args, 0);
        String key = arg(args, 1);
        // "r" answers with the stored text for the key. "w" stores argument 2 and answers with the
        // text form of writeData's result. Any other mode returns false and sends no answer.
        if ("r".equals(mode)) {
            return answer(callbacker, H5PrivateDataProvider.getInstance().readData(key));
        } else if ("w".equals(mode)) {
            return answer(callbacker, String.valueOf(H5PrivateDataProvider.getInstance().writeData(key, arg(args, 2))));
        }
        return false;
    }
}
