/*
 * Builds analytics event records as string-keyed maps and writes them to the error log as
 * pretty-printed JSON. Each nested helper (Account, Settings, Family, DeviceCfg, UserClick, Voice)
 * fills a fresh HashMap with its fields. It then hands the map to `onEvent` with an id from
 * EVENT_ID, a category from EVENT_CAT_ID and a feature array built from EVENT_FEATURE. `onEvent`
 * adds those three under fixed keys and logs the whole map. `h5DataUpload` logs a caller's map
 * unchanged, and `onError` adds error fields to a map; no state is kept between calls.
 */
package com.norvidor.lite.magichome.common.app;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.common.ErrorLogger;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;

import java.util.HashMap;
import java.util.Map;

public class BLAppDataUploadUtils {
    /**
     * Label strings for crash, error, app-data and H5 uploads; each pairs by name with an ID_
     * constant below, e.g. TAG_ERR_UPLOAD with ID_ERR_UPLOAD.
     */
    public static final String TAG_CRASH_UPLOAD   = "app crash";
    public static final String TAG_ERR_UPLOAD     = "app error";
    public static final String TAG_DATA_UPLOAD    = "app data";
    public static final String TAG_H5_UPLOAD      = "h5 data";

    /**
     * Numeric ids are kept as strings here, unlike the int event ids used by `onEvent`.
     */
    public static final String ID_DATA_UPLOAD     = "10003";
    public static final String ID_CRASH_UPLOAD    = "10002";
    public static final String ID_ERR_UPLOAD      = "10001";
    public static final String ID_H5_UPLOAD       = "10004";

    /**
     * Keys that `onEvent` writes into every event map; a caller entry under the same name is
     * overwritten.
     */
    public static final String KEY_EVENT_NAME     = "eventId";
    public static final String KEY_EVENT_CAT      = "cat";
    public static final String KEY_EVENT_FEATURE  = "feature";


    /**
     * Changes the caller's map in place, so after the call `binds` also holds eventId, cat and
     * feature. A null or empty map is dropped silently, so an event with valid ids but no fields
     * is never logged. Example: `Settings.onSetVibrate(true)` logs a map with isOn true, eventId
     * 8001, cat 2 and an empty feature array.
     */
    public static void onEvent(int eventId, int catId, int[] feature, Map<String, Object> binds) {
        if (binds == null || binds.isEmpty())   return;
        binds.put(KEY_EVENT_NAME, eventId);
        binds.put(KEY_EVENT_CAT, catId);
        binds.put(KEY_EVENT_FEATURE, feature);
        // The `true` argument asks fastjson for pretty-printed output; the int[] feature becomes a
        // JSON array.
        ErrorLogger.log("onEvent", JSON.toJSONString(binds, true));
    }

    /**
     * No ids are added here; the map is logged exactly as the caller built it, under the same
     * "onEvent" tag, and null or empty maps are skipped.
     */
    public static void h5DataUpload(Map<String, Object> binds) {
        if (binds == null || binds.isEmpty())   return;
        ErrorLogger.log("onEvent", JSON.toJSONString(binds, true));
    }

    /**
     * Returns at once when errCode is 0 or errMsg or funcName is null; inputParam may be null and
     * is stored as given.
     */
    public static void onError(int errCode, String errMsg, String funcName, String inputParam, Map<String, Object> binds) {
        if (errCode == 0 || errMsg == null || funcName == null) {
            return;
        }
        // With a non-null `binds` the caller's own map receives the error fields; only a null
        // `binds` gets a fresh HashMap.
        Map<String, Object> data = binds;
        if (binds == null) {
            data = new HashMap<String, Object>();
        }
        // Fixed keys errno, msg, function and param; any entries already under these names are
        // replaced.
        data.put("errno", errCode);
        data.put("msg", errMsg);
        data.put("function", funcName);
        data.put("param", inputParam);
    }

    /**
     * Category numbers passed as `onEvent`'s catId; they run from 1 to 12 in declaration order.
     */
    public static class EVENT_CAT_ID {
        public static final int ACCOUNT_AND_SECURE  = 1;
        public static final int USER_SETTINGS       = 2;
        public static final int FAMILY_MANAGE       = 3;
        public static final int ROOM_MANAGE         = 4;
        public static final int SCENE_MANAGE        = 5;
        public static final int MODULE_MANAGE       = 6;
        public static final int DEVICE_MANAGE       = 7;
        public static final int DEVICE_CONFIG       = 8;
        public static final int PRODUCT_OPR         = 9;
        public static final int SDK_UPLOAD          = 10;
        public static final int USER_CLICK          = 11;
        public static final int VOICE_SERVICE       = 12;
    }

    /**
     * Values placed in `onEvent`'s feature array; they are declared out of numeric order and span
     * 1 (FAMILY) to 7 (RM_CLICK).
     */
    public static class EVENT_FEATURE {
        public static final int PRODUCT     = 5;
        public static final int VOICE       = 6;
        public static final int DEVICE      = 2;
        public static final int RM_CLICK    = 7;
        public static final int MODULE      = 4;
        public static final int ROOM        = 3;
        public static final int FAMILY      = 1;
    }

    /**
     * Event ids grouped by category in blocks of a thousand, with USER_CLICK at 10000 and
     * VOICE_SERVICE at 11000. A block's thousands value does not follow the category number:
     * USER_SETTINGS events are in the 8000s while that category is 2, and SDK_UPLOAD events are
     * 7000s under category 10.
     */
    public static class EVENT_ID {
        /*
         * 账号与安全相关事件
         */
        public static class ACCOUNT_AND_SECURE {
            public static final int SIGN_UP              = 1000;
            public static final int SIGN_IN              = 1001;
            public static final int FORGET_PWD           = 1002;
            public static final int MODIFY_PWD           = 1003;
            public static final int BIND_EMAIL           = 1004;
            public static final int BIND_PHONE           = 1005;
            public static final int OAUTH                = 1006;
            public static final int LOGIN_LOCATION       = 1007;
        }

        /*
         * 用户本地设置相关事件
         */
        public static class USER_SETTINGS {
            public static final int GESTURE             = 8000;
            public static final int VIBRATE             = 8001;
        }

        /*
         * 家庭管理相关事件
         */
        public static class FAMILY_MANAGE {
            public static final int CREATE               = 2000;
            public static final int JOIN                 = 2001;
            public static final int DELETE               = 2002;
            public static final int SWITCH               = 2003;
        }

        /*
         * 房间管理相关事件
         */
        public static class ROOM_MANAGE {
            public static final int CREATE               = 3000;
            public static final int EDIT                 = 3001;
            public static final int DELETE               = 3002;
        }

        /*
         * 场景管理相关事件
         */
        public static class SCENE_MANAGE {
            public static final int CREATE               = 4000;
            public static final int EDIT                 = 4001;
            public static final int EXE                  = 4002;
            public static final int DELETE               = 4003;
        }

        /*
         * 模块管理相关事件
         */
        public static class MODULE_MANAGE {
            public static final int CREATE               = 5000;
            public static final int EDIT                 = 5001;
            public static final int DELETE               = 5002;
        }

        /*
         * 设备管理相关事件
         */
        public static class DEVICE_MANAGE {
            public static final int JOIN                 = 6000;
            public static final int DELETE               = 6001;
        }

        /*
         * SDK数据回传相关事件
         */
        public static class SDK_UPLOAD {
            public static final int DNA_CTRL             = 7000;
            public static final int AUTH                 = 7001;
        }

        /*
         * 用户UI点击相关事件
         */
        public static class USER_CLICK {
            public static final int USER_CLICK_FUNCTION  = 10000;
            public static final int RM_TV_SELECT_CHANNEL = 10001;
            public static final int RM_PANEL_KEY_RELEARN = 10002;
            public static final int RM_PANEL_BTN_CLICK   = 10003;
        }

        /*
         * 语音技能相关事件
         */
        public static class VOICE_SERVICE {
            public static final int VOICE_CTRL           = 11000;
        }

        /*
         * 设备配置相关事件
         */
        public static class DEVICE_CONFIG {
            public static final int QR_MANUL             = 9000;
            public static final int ADD_BY_CAT_CLICK     = 9001;
            public static final int ADD_BY_SCAN          = 9002;
            public static final int CONFIG               = 9003;
        }
    }

    public static class Account {
        /*
         * 用户登录位置事件
         * type double : “latitude”     输入参数，指定纬度
         * type double : “longitude”    输入参数，指定经度
         * type string : “city”         输入参数，指定城市
         * type string : “address”      输入参数，指定地址
         */
        public static void onLoginLocation(double latitude, double longitude, String city, String address) {
            // The map always has four entries, even with a null city or address, so `onEvent`'s
            // empty check never drops it; it is logged as id 1007 in category 1 with no features.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("latitude", latitude);
            map.put("longitude", longitude);
            map.put("city", city);
            map.put("address", address);
            BLAppDataUploadUtils.onEvent(EVENT_ID.ACCOUNT_AND_SECURE.LOGIN_LOCATION,
                                                EVENT_CAT_ID.ACCOUNT_AND_SECURE, new int[] { }, map);
        }
    }

    public static class Settings {
        /*
         * 用户本地设置 手势事件
         * type boolean : “isOn”        输入参数 是否启用手势
         */
        public static void onSetGestrue(boolean isOn) {
            // A one-entry map always passes `onEvent`'s empty check; gesture logs as 8000 and
            // vibrate as 8001, both in category 2.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("isOn", isOn);
            BLAppDataUploadUtils.onEvent(EVENT_ID.USER_SETTINGS.GESTURE,
                    EVENT_CAT_ID.USER_SETTINGS, new int[] { }, map);
        }

        /*
         * 用户本地设置 震动事件
         * type boolean : “isOn”        输入参数 是否启用震动
         */
        public static void onSetVibrate(boolean isOn) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("isOn", isOn);
            BLAppDataUploadUtils.onEvent(EVENT_ID.USER_SETTINGS.VIBRATE,
                    EVENT_CAT_ID.USER_SETTINGS, new int[] { }, map);
        }
    }

    public static class Family {
        /*
         * 家庭切换事件
         * type string : “familyId”     输入参数， 切换前家庭ID
         * type string : “toFamily”     输入参数， 切换后家庭ID
         */
        public static void onSwitch(String familyId, String toFamilyId) {
            // The target family goes under the key toFamily, not toFamilyId; logged as id 2003 in
            // category 3 with feature array [1].
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("familyId", familyId);
            map.put("toFamily", toFamilyId);
            BLAppDataUploadUtils.onEvent(EVENT_ID.FAMILY_MANAGE.SWITCH, EVENT_CAT_ID.FAMILY_MANAGE,
                    new int[] { EVENT_FEATURE.FAMILY }, map);
        }
    }

    public static class DeviceCfg {
        /*
         * 手动输入二维码事件
         * type string : “qrText”       输入参数， 二维码内容
         */
        public static void onQrManul(String qrTxt) {
            // The manually entered code text is stored under qrText; id 9000, category 8, no
            // features.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("qrText", qrTxt);
            BLAppDataUploadUtils.onEvent(EVENT_ID.DEVICE_CONFIG.QR_MANUL, EVENT_CAT_ID.DEVICE_CONFIG,
                    new int[] { }, map);
        }

        /*
         * 根据产品列表添加事件
         * type string : “pid”         输入参数， 添加设备 pid
         */
        public static void onAddByCatClick(String pid) {
            // Category-list and scan adds log the same pid field and feature array [5]; only the
            // id differs, 9001 versus 9002.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("pid", pid);
            BLAppDataUploadUtils.onEvent(EVENT_ID.DEVICE_CONFIG.ADD_BY_CAT_CLICK, EVENT_CAT_ID.DEVICE_CONFIG,
                    new int[] { EVENT_FEATURE.PRODUCT }, map);
        }

        /*
         * 根据扫描结果列表添加事件
         * type string : “pid”          输入参数， 添加设备 pid
         */
        public static void onAddByScan(String pid) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("pid", pid);
            BLAppDataUploadUtils.onEvent(EVENT_ID.DEVICE_CONFIG.ADD_BY_SCAN, EVENT_CAT_ID.DEVICE_CONFIG,
                    new int[] { EVENT_FEATURE.PRODUCT }, map);
        }
    }

    public static class UserClick {
        /**
         * Values for the entry argument of `onClickFunEntry`.
         */
        public static class Entry {
            public static final int HOMEPAGE            = 1;
            public static final int SETTINGS            = 2;
        }

        /**
         * Values for the function argument of `onClickFunEntry`; they are separate from
         * EVENT_FEATURE even where the names match.
         */
        public static class Function {
            public static final int FAMILY              = 1;
            public static final int ROOM                = 2;
            public static final int SCENE               = 3;
            public static final int DEVICE              = 4;
            public static final int SETTING             = 5;
            public static final int VOICE               = 6;
        }

        /*
         * 用户功能入口点击事件
         * type int : “function”        输入参数
         * type int : “entry”           输入参数
         */
        public static void onClickFunEntry(int function, int entry) {
            // Logged as id 10000 in category 11 with an empty feature array.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("function", function);
            map.put("entry", entry);
            BLAppDataUploadUtils.onEvent(EVENT_ID.USER_CLICK.USER_CLICK_FUNCTION, EVENT_CAT_ID.USER_CLICK,
                    new int[] {}, map);
        }

        /*
         * 红外线电视面板 设定当前频道
         * type string : “channelString”           输入参数，频道名
         * type string : “channelId”               输入参数，频道ID
         * type string : “moduleId”                输入参数， 控制模块id
         * type string : “familyId”                输入参数， 家庭ID
         * type string : “roomId”                  输入参数， 房间ID
         */
        public static void onRmTvSelectChannel(BLModuleInfo module, String channelCommand, String channelId) {
            // A null module ends the call before any map is built, so nothing is logged; the
            // module's id, family and room are read only after this check.
            if (module == null) {
                return;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            // The channelCommand argument is stored under the key channelString.
            map.put("channelString", channelCommand);
            map.put("channelId", channelId);
            map.put("moduleId", module.getModuleId());
            map.put("familyId", module.getFamilyId());
            map.put("roomId", module.getRoomId());
            BLAppDataUploadUtils.onEvent(EVENT_ID.USER_CLICK.RM_TV_SELECT_CHANNEL,
                    EVENT_CAT_ID.USER_CLICK, new int[] { EVENT_FEATURE.RM_CLICK }, map);
        }

        /*
         * 红外线遥控面板 按键重新学习事件
         * type string : “function”           输入参数， 按钮功能
         * type string : “name”               输入参数， 按钮名字
         * type string : “learnedCode”        输入参数， 学习码code
         * type string : “moduleId”           输入参数， 控制模块id
         * type string : “familyId”           输入参数， 家庭ID
         * type string : “roomId”             输入参数， 房间ID
         */
        public static void onRmPanelReLearn(BLModuleInfo module, String function, String name,
                                                String learnedCode) {
            // Same null guard as `onRmTvSelectChannel`; logged as id 10002 with feature array [7].
            if (module == null) {
                return;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("function", function);
            map.put("name", name);
            map.put("learnedCode", learnedCode);
            map.put("moduleId", module.getModuleId());
            map.put("familyId", module.getFamilyId());
            map.put("roomId", module.getRoomId());
            BLAppDataUploadUtils.onEvent(EVENT_ID.USER_CLICK.RM_PANEL_KEY_RELEARN,
                    EVENT_CAT_ID.USER_CLICK, new int[] { EVENT_FEATURE.RM_CLICK }, map);
        }

        /*
         * 红外线遥控面板 点击 事件
         * type string          : “function”        输入参数， 按钮功能
         * type string          : “moduleId”        输入参数， 控制模块id
         * type string          : “familyId”        输入参数， 家庭ID
         * type string          : “roomId”          输入参数， 房间ID
         */
        public static void onRmPanelClick(BLModuleInfo module, String function) {
            // Same null guard; logged as id 10003 with feature array [7].
            if (module == null) {
                return;
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("function", function);
            map.put("moduleId", module.getModuleId());
            map.put("familyId", module.getFamilyId());
            map.put("roomId", module.getRoomId());
            BLAppDataUploadUtils.onEvent(EVENT_ID.USER_CLICK.RM_PANEL_BTN_CLICK,
                    EVENT_CAT_ID.USER_CLICK, new int[] { EVENT_FEATURE.RM_CLICK }, map);
        }
    }

    public static class Voice {
        /*
         * 语音控制 事件
         */
        public static void onControl(String familyId, String pid, String did, String sDid, String moduleId,
                                         String logicCode, String resultString, String resultCode, boolean isSuccess, int errCode,
                                         String errMsg) {
            // Argument names differ from the logged keys: resultString goes under textCmd,
            // resultCode under textRet, isSuccess under isSucc, errCode under status and logicCode
            // under param. Logged as id 11000 in category 12 with feature array [6].
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("familyId", familyId);
            map.put("textCmd", resultString);
            map.put("textRet", resultCode);
            map.put("isSucc", isSuccess);
            map.put("status", errCode);
            map.put("msg", errMsg);
            map.put("did", did);
            map.put("sDid", sDid);
            map.put("pid", pid);
            map.put("moduleId", moduleId);
            map.put("param", logicCode);
            BLAppDataUploadUtils.onEvent(EVENT_ID.VOICE_SERVICE.VOICE_CTRL,
                    EVENT_CAT_ID.VOICE_SERVICE, new int[] { EVENT_FEATURE.VOICE }, map);
        }
    }
}
