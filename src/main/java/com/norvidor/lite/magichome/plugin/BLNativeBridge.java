/*
 * Bridges the web (H5) pages of a Cordova WebView to native app services: device data, the family
 * and user session, device control, page navigation, IR/RF code generation and small local data
 * stores. Cordova calls execute with an action name; it maps the name to an integer code and then
 * dispatches that code to one handler, so both switches must stay in step when an action is added.
 * Each handler parses a JSON string from the first argument (or positional arguments), reads from
 * DAOs, managers or MainApplication statics, and answers through the CallbackContext either
 * directly or from an AsyncTask. Handlers share the host activity cached in mBaseActivity, the
 * family id rule "intentData if set, else the current family", and a cache file that
 * openControlPage writes, readPresetData reads and closeWebViewActivity deletes.
 */
package com.norvidor.lite.magichome.plugin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;
import android.text.TextUtils;

import cn.com.broadlink.blirdaconlib.BLIrdaConProduct;
import cn.com.broadlink.broadlinkrfswitch.BLRFCustomSwitchLearningCode;
import cn.com.broadlink.broadlinkrfswitch.BLRFSwitch;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdkplugin.BLPicker;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.activity.BaseCordovaActivity;
import com.norvidor.lite.magichome.activity.DeviceH5Activity;
import com.norvidor.lite.magichome.activity.config.AddSubDeviceActivity;
import com.norvidor.lite.magichome.activity.product.GatewaySubProductCategoryListActivity;
import com.norvidor.lite.magichome.common.CommonUtils;
import com.norvidor.lite.magichome.common.ErrorLogger;
import com.norvidor.lite.magichome.common.FileUtils;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.common.StatusBarHelper;
import com.norvidor.lite.magichome.common.ircode.IrCodeGenerator;
import com.norvidor.lite.magichome.common.app.AppDirectories;
import com.norvidor.lite.magichome.common.app.DeviceCacheManager;
import com.norvidor.lite.magichome.common.app.DeviceManager;
import com.norvidor.lite.magichome.common.app.ProfileManager;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.db.dao.BLFamilyInfoDao;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.db.data.BLModuleInfo;
import com.norvidor.lite.magichome.db.data.BLRoomInfo;
import com.norvidor.lite.magichome.http.data.BLApiUrls;
import com.norvidor.lite.magichome.http.data.Group.H5Cmd;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;
import com.norvidor.lite.magichome.plugin.tools.H5PrivateDataProvider;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova plugin whose public and private handlers each return true when the action was accepted
 * and false to make Cordova report an invalid action; the actual JS reply is a separate success or
 * error call on the callback, which some handlers never make or make later from a task.
 */
public class BLNativeBridge extends CordovaPlugin implements BLPluginInterfacer {


    /**
     * Holds at most one pending JS callback registered by the "notification" action;
     * pushJSNotification consumes it so each registration receives exactly one message.
     */
    private CallbackContext mNotificationCallbackContext;
    /**
     * Refreshed at the start of every execute call, so every handler that reads it depends on
     * execute having run first on the current activity.
     */
    private BaseCordovaActivity mBaseActivity;

    /**
     * Entry point for every JS call: logs the call, short-circuits when no activity is started,
     * then translates the action string into a numeric code and the code into a handler call whose
     * boolean is returned to Cordova.
     */
    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        // Cast assumes the hosting activity extends BaseCordovaActivity; handlers then read
        // intentData, getHelper and the open-page helpers from it.
        mBaseActivity = (BaseCordovaActivity)this.cordova.getActivity();

        ErrorLogger.log("MagicHome", "action:"+action);
        // Arguments are logged as their JSON text, which can include tokens or file data passed by
        // the page.
        if (null != args) {
            ErrorLogger.log("MagicHome", "param:"+args.toString());
        }

        // While MainApplication reports zero started activities the call is answered with an empty
        // success and no handler runs, so the page sees success even though nothing happened.
        if (MainApplication.startedActivityCount == 0) {
            callbackContext.success();
            return true;
        }


        // An empty or null action skips both switches and falls through to return false.
        if (!TextUtils.isEmpty(action)) {
            // -1 matches no case in the second switch, so an unrecognised action name also ends at
            // return false and Cordova reports it as invalid.
            int opt = -1;
            switch (action) {
                case "devicecontrol":
                    opt = 2;
                    break;
                case "deviceinfo":
                    opt = 0;
                    break;
                case "notification":
                    opt = 1;
                    break;
                case "getDeviceList":
                    opt = 8;
                    break;
                case "deviceAuth":
                    opt = 3;
                    break;
                case "checkDeviceAuth":
                    opt = 4;
                    break;
                case "getUserInfo":
                    opt = 5;
                    break;
                case "getFamilyInfo":
                    opt = 6;
                    break;
                case "getFamilySceneList":
                    opt = 7;
                    break;
                case "getDeviceRoom":
                    opt = 9;
                    break;
                case "getDeviceProfile":
                    opt = 10;
                    break;
                case "getLinkageList":
                    opt = 11;
                    break;
                case "httpRequest":
                    opt = 12;
                    break;
                case "devStatusQuery":
                    opt = 13;
                    break;
                case "wifiInfo":
                    opt = 14;
                    break;
                case "getGetwaySubDeviceList":
                    opt = 15;
                    break;
                case "openDeviceControlPage":
                    opt = 16;
                    break;
                case "closeWebView":
                    opt = 17;
                    break;
                case "gpsLocation":
                    opt = 18;
                    break;
                case "getPresetData":
                    opt = 19;
                    break;
                case "accountSendVCode":
                    opt = 20;
                    break;
                case "openUrl":
                    opt = 21;
                    break;
                case "deleteFamilyDeviceList":
                    opt = 22;
                    break;
                case "cloudServices":	// 对应APP的数据服务
                    opt = 23;
                    break;
                case "addDeviceToFamily":
                    opt = 24;
                    break;
                case "openDevicePropertyPage":
                    opt = 25;
                    break;
                case "addDeviceToNetworkInit":
                    opt = 26;
                    break;
                    case "getDeviceLoadInfo":
                        opt = 27;
                        break;
                    case "setDeviceLoadInfo":
                    opt = 28;
                    break;
                case "h5DataUpload":
                    opt = 29;
                    break;
                case "openGatewaySubProductCategoryListPage":
                    opt = 30;
                    break;
                case "phoneVibrate":
                    opt = 31;
                    break;
                case "openSupportPage":
                    opt = 32;
                    break;
                case "resourceUpload":	// 对应APP的资源上传
                    opt = 33;
                    break;
                case "OneControlLampScene":	// 一键执行情景联动
                    opt = 34;
                    break;
                case "openProductAddPage":
                    opt = 35;
                    break;
                case "getHost":
                    opt = 36;
                    break;
                case "getSystemSettings":
                    opt = 37;
                    break;
                case "cloudAcDownload":
                    opt = 38;
                    break;
                case "cloudAcIrCode":
                    opt = 39;
                    break;
                case "randomIRCode":
                    opt = 40;
                    break;
                case "h5PrivateData":
                	opt = 41;
                	break;
            }

            // Codes are arbitrary; for example "deviceinfo" maps to 0 here and 0 selects
            // deviceInfo below, so renumbering one switch without the other would route actions to
            // the wrong handler.
            switch (opt) {
                case 0:
                    return deviceInfo(callbackContext);
                case 1:
                    return saveNotification(args, callbackContext);
                case 2:
                    return deviceControl(args, callbackContext);
                case 3:
                    return toDevAuthActivity(args, callbackContext);
                case 4:
                    return queryAuth(args, callbackContext);
                case 5:
                    return getUserInfo(callbackContext);
                case 6:
                    return getFamilyInfo(callbackContext);
                case 7:
                    return getSceneList(callbackContext);
                case 8:
                    return getDeviceList(callbackContext);
                case 9:
                    return getDevRoom(args, callbackContext);
                case 10:
                    return queryDevProfile(args, callbackContext);
                case 11:
                    return getLinkageList(callbackContext);
                case 12:
                    return httpRequest(args, callbackContext);
                case 13:
                    return queryDevStatus(args, callbackContext);
                case 14:
                    return getWifiInfo(callbackContext);
                case 15:
                    return getSubDeviceList(args, callbackContext);
                case 16:
                    return openControlPage(args, callbackContext);
                case 17:
                    return closeWebViewActivity();
                case 18:
                    return gpsLocation(callbackContext);
                case 19:
                    return readPresetData(callbackContext);
                case 20:
                    return accountSendVCode(args, callbackContext);
                case 21:
                    return openUrl(args, callbackContext);
                case 22:
                    return deleteFamilyDeviceList(args, callbackContext);
                case 23:
                    return cloudService(args, callbackContext);
                case 24:
                    return addDeviceToFamily(args, callbackContext);
                case 25:
                    return openDevicePropertyPage(args, callbackContext);
                case 26:
                    return addDeviceToNetworkInit(args, callbackContext);
                    case 27:
                    return getDeviceLoadInfo(args, callbackContext);
                case 28:
                    return setDeviceLoadInfo(args, callbackContext);
                case 29:
                    return h5DataUpload(args, callbackContext);
                case 30:
                    return openGatewaySubProductCategoryListPage(args, callbackContext);
                case 31:
                    return phoneVibrate(callbackContext);
                case 32:
                    return openSupportPage(callbackContext);
                case 33:
                    return resourceUpload(args, callbackContext);
                case 34:
                    return getCmds(callbackContext);
                case 35:
                    return openProductAddPage(args, callbackContext);
                case 36:
                    return getHost(callbackContext);
                case 37:
                    return getSysSet(callbackContext);
                case 38:
                    return downloadCloudAcIrCode(args, callbackContext);
                case 39:
                    return cloudAcIrCode(args, callbackContext);
                case 40:
                    return randomIrCode(args, callbackContext);
                case 41:
                	return h5PrivateData(args, callbackContext);
            }
        }
        // Reached only for empty or unknown actions; every dispatched handler returns its own
        // result above.
        return false;
    }

    @Override
    public Boolean shouldAllowBridgeAccess(String url) {
        if (null != url && url.startsWith("file://")) {
            return true;
        }
        // Boxed null rather than false, so this plugin does not deny access that another source
        // could grant.
        return null;
    }

    /**
     * Answers true for every URL, so this plugin never blocks navigation; shouldAllowRequest below
     * does the same for resource requests.
     */
    @Override
    public Boolean shouldAllowNavigation(String url) {
        return true;
    }

    @Override
    public Boolean shouldAllowRequest(String url) {
        return true;
    }


    /**
     * Replies with {"ssid": ...} from CommonUtils.getCurrentSSID; a JSONException is only printed
     * and the possibly empty object is still sent.
     */
    public boolean getWifiInfo(CallbackContext callbackContext) {
        JSONObject wifiInfo = new JSONObject();
        try {
            String wifiName;
            wifiName = CommonUtils.getCurrentSSID(this.cordova.getActivity());
            wifiInfo.put("ssid", wifiName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackContext.success(wifiInfo.toString());
        return true;
    }

    /**
     * Copies five fields of the logged-in account, including the login session, into one JSON
     * object; each getter call goes through UserSession.getAccount() again.
     */
    public boolean getUserInfo(CallbackContext callbackContext) {
        JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("userId", UserSession.getAccount().getUserId());
            userInfo.put("nickName", UserSession.getAccount().getNickName());
            userInfo.put("userName", UserSession.getAccount().getUserName());
            userInfo.put("userIcon", UserSession.getAccount().getUserIcon());
            userInfo.put("loginSession", UserSession.getAccount().getLoginSession());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackContext.success(userInfo.toString());
        return true;
    }

    /**
     * Resolves the family id from the activity's intentData or, when that is empty, from
     * MainApplication.currentFamilyInfo, then describes that family.
     */
    public boolean getFamilyInfo(CallbackContext callbackContext) {
        JSONObject familyInfo = new JSONObject();

        String familyId = "";
        // intentData carries a family id for pages opened for a specific family; TextUtils.isEmpty
        // treats both null and "" as not set.
        if (TextUtils.isEmpty(this.mBaseActivity.intentData)) {
            familyId = MainApplication.currentFamilyInfo.getFamilyId();
        } else {
            familyId = this.mBaseActivity.intentData;
        }

        try {
            BLFamilyInfoDao dao = new BLFamilyInfoDao(this.mBaseActivity.getHelper());
            List<BLFamilyInfo> list = dao.queryFamilyByFamilyid(familyId);
            // Only the first matching row is used when the DAO returns several for the same id.
            if (null != list && list.size() > 0) {
                familyInfo.put("familyId", list.get(0).getFamilyId());
                familyInfo.put("familyName", list.get(0).getName());
                familyInfo.put("familyIcon", list.get(0).getIconPath());
                // isAdmin is true only when the looked-up family is the current family; for
                // example intentData "f2" while the current family is "f1" gives false.
                familyInfo.put("isAdmin", list.get(0).getFamilyId().equals(MainApplication.currentFamilyInfo.getFamilyId()));


            } else {
                // With no database row the current family is described instead and isAdmin is
                // forced to true.
                familyInfo.put("familyId", MainApplication.currentFamilyInfo.getFamilyId());
                familyInfo.put("familyName", MainApplication.currentFamilyInfo.getName());
                familyInfo.put("familyIcon", MainApplication.currentFamilyInfo.getIconPath());
                familyInfo.put("isAdmin", true);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (SQLException e) {
        }

        // A SQLException is swallowed silently, in which case the reply is the object built so
        // far, possibly "{}".
        callbackContext.success(familyInfo.toString());
        return true;
    }

    /**
     * Builds the location reply from four MainApplication static fields, mapped in this order to
     * city, address, longitude and latitude, and logs it before replying.
     */
    public boolean gpsLocation(CallbackContext callbackContext) {
        JSONObject gpsInfo = new JSONObject();
        try {
            gpsInfo.put("city", MainApplication.pendingMessage);
            gpsInfo.put("address", MainApplication.statusText);
            gpsInfo.put("longitude", MainApplication.savedScale);
            gpsInfo.put("latitude", MainApplication.savedDensity);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.debug(gpsInfo.toString());
        callbackContext.success(gpsInfo.toString());
        return true;
    }

    // 拉起聚定义的控制面板
    public boolean openControlPage(JSONArray jsonArray, CallbackContext callbackContext) {
        // Assumes the host is a DeviceH5Activity; its moduleInfo is forwarded to the new page
        // below.
        DeviceH5Activity activity = (DeviceH5Activity) this.cordova.getActivity();
        if (jsonArray.length() > 0) {
            BLDeviceInfo deviceInfo = null;
            String param = null;
            try {
                String resultString = jsonArray.getString(0);
                JSONObject deviceJsonObject = new JSONObject(resultString);
                String deviceId = deviceJsonObject.optString("did");
                String subDeviceId = deviceJsonObject.optString("sdid");
                param = deviceJsonObject.optString("extend");
                String data = deviceJsonObject.optString("data");
                // Persists the optional "data" string to the shared cache file before the new page
                // starts, so that page can fetch it through getPresetData; empty data leaves any
                // earlier cache file untouched.
                this.writeH5CacheFileData(data);

                // did plus sdid identify a sub-device; optString returns "" for a missing key, so
                // a standalone device is looked up with an empty sub-device id.
                deviceInfo = DeviceManager.getInstance(this.mBaseActivity.getApplicationContext()).getDevice(deviceId, subDeviceId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // deviceInfo stays null when the argument is not valid JSON or the device is unknown,
            // which leads to the toast branch instead of a new page.
            if (null != deviceInfo) {
                Intent it = new Intent();
                it.setClass(this.mBaseActivity, DeviceH5Activity.class);
                it.putExtra("INTENT_DEVICE", deviceInfo);
                it.putExtra("INTENT_PARAM", param);

                // The new DeviceH5Activity receives the device, the raw "extend" string and the
                // current page's moduleInfo, not a module looked up for the target device.
                it.putExtra("INTENT_MODEL", activity.moduleInfo);
                this.mBaseActivity.startActivity(it);

            } else {
                // The toast must be shown on the UI thread because Cordova runs execute on a
                // background or WebCore thread.
                this.mBaseActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        CommonUtils.showToast(mBaseActivity, R.string.str_main_free_device);
                    }
                });
            }
        }
        return true;
    }

    /**
     * Replies with {"data": text} when the cache file written by openControlPage can be read,
     * otherwise with "{}".
     */
    private boolean readPresetData(CallbackContext callbackContext) {
        String data = this.readH5CacheFileData();
        JSONObject jo = new JSONObject();
        // Relies on FileUtils.readFile returning null when the file cannot be read.
        if (null != data) {
            try {
                jo.put("data", data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        callbackContext.success(jo.toString());
        return true;
    }

    //Device List
    public boolean getDeviceList(CallbackContext callbackContext) throws JSONException {
        // Lists every device known to DeviceManager, using the module name of the active family
        // where one exists.
        DeviceManager deviceManager = DeviceManager.getInstance(this.mBaseActivity.getApplicationContext());
        List<BLDeviceInfo> allDevices = deviceManager.getAllDevices();
        JSONObject root = new JSONObject();

        JSONArray array = new JSONArray();

        for (BLDeviceInfo device : allDevices) {
            // For a sub-device (pdid set) the module is looked up by parent did plus own did as
            // sub-id; for a standalone device by its own did with a null sub-id, always within the
            // family chosen from intentData or the current family.
            BLModuleInfo moduleInfo = getDidModuleInfo(TextUtils.isEmpty(device.getPdid())
                            ? device.getDid() : device.getPdid(),
                    TextUtils.isEmpty(device.getPdid()) ? null : device.getDid(),
                    TextUtils.isEmpty(this.mBaseActivity.intentData)
                            ? MainApplication.currentFamilyInfo.getFamilyId()
                            : this.mBaseActivity.intentData);

            JSONObject deviceValue = new JSONObject();
            deviceValue.put("did", device.getDid());
            deviceValue.put("pdid", device.getPdid());
            deviceValue.put("mac", device.getMac());
            deviceValue.put("pid", device.getPid());
            // The module name wins over the device's own name so the page shows the name the user
            // gave in this family.
            deviceValue.put("name", moduleInfo == null ? device.getName() : moduleInfo.getName());
            deviceValue.put("lock", device.isLock());
            deviceValue.put("password", device.getPassword());
            array.put(deviceValue);
        }

        root.put("deviceList", array);

        callbackContext.success(root.toString());
        return true;
    }

    /**
     * Lists the sub-devices of one gateway in the active family, each with icon, optional pid and
     * room.
     */
    public boolean getSubDeviceList(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {
        DeviceManager deviceManager = DeviceManager.getInstance(this.mBaseActivity);
        try {
            BLModuleInfoDao moduleDao = new BLModuleInfoDao(this.mBaseActivity.getHelper());
            BLRoomInfoDao roomDiDao = new BLRoomInfoDao(this.mBaseActivity.getHelper());

            // Default gateway is the device of the hosting DeviceH5Activity; this line needs that
            // activity and its deviceInfo to be non-null.
            String deviceId = ((DeviceH5Activity)cordova.getActivity()).deviceInfo.getDid();
            if (jsonArray != null && jsonArray.length() >= 1) {
                String resultString = jsonArray.getString(0);
                JSONObject obj = new JSONObject(resultString);
                deviceId = obj.optString("did");

                // optString yields "" when "did" is absent, so an argument object without it falls
                // back to the page's own device.
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = ((DeviceH5Activity)cordova.getActivity()).deviceInfo.getDid();
                }
            }

            // Module rows are filtered by family id and gateway did; the same family rule as
            // elsewhere picks intentData or the current family.
            List<BLModuleInfo> moduleList = moduleDao.queryGetwaySubDevModuleList(
                    TextUtils.isEmpty(this.mBaseActivity.intentData) ? MainApplication.currentFamilyInfo.getFamilyId() :  this.mBaseActivity.intentData, deviceId);
            List<BLRoomInfo> roomList = roomDiDao.querymyRoomList(TextUtils.isEmpty(this.mBaseActivity.intentData) ? MainApplication.currentFamilyInfo.getFamilyId() : this.mBaseActivity.intentData);
            // A null room list is replaced with an empty one so the inner loop simply finds no
            // room.
            if (null == roomList) {
                roomList = new ArrayList<BLRoomInfo>();
            }

            JSONObject root = new JSONObject();
            JSONArray array = new JSONArray();

            for (BLModuleInfo info : moduleList) {
                // pid is only added when DeviceManager resolves the module to a device; otherwise
                // the entry has no pid key.
                BLDeviceInfo deviceInfo = deviceManager.getDeviceByModule(info);
                JSONObject value = new JSONObject();
                value.put("pdid", info.getDid());
                value.put("did", info.getSubDevId());
                value.put("icon", info.getIconPath());
                if (null != deviceInfo) {
                    value.put("pid", deviceInfo.getPid());
                }
                value.put("name", info.getName());

                // Takes the first room whose id equals the module's room id; null rooms are
                // skipped, and a module with no matching room gets no roomId or roomName.
                for (BLRoomInfo room : roomList) {
                    if (null != room && room.getRoomId().equals(info.getRoomId())) {
                        value.put("roomId", room.getRoomId());
                        value.put("roomName", room.getName());
                        break;
                    }
                }
                array.put(value);
            }

            root.put("deviceList", array);
            callbackContext.success(root.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Returns null both when no module matches and when the query throws, so callers treat a
     * database error like a missing module.
     */
    private BLModuleInfo getDidModuleInfo(String did, String subDeviceId, String familyId) {
        BLModuleInfo resultInfo = null;
        try {
            BLModuleInfoDao moduleDao = new BLModuleInfoDao(this.mBaseActivity.getHelper());
            resultInfo = moduleDao.queryModuleInfoByDeviceId(did, subDeviceId, familyId);

        } catch (SQLException e) {
            e.printStackTrace();
        }
        return resultInfo;
    }

    //Scene List
    private boolean getSceneList(CallbackContext callbackContext) throws JSONException {
        // Replies with {"scenes": [...]} where each entry carries module id, name and icon of the
        // active family's modules queried with type argument 5.
        JSONObject root = new JSONObject();
        try {
            BLModuleInfoDao moduleDao = new BLModuleInfoDao(this.mBaseActivity.getHelper());
            // Family chosen from intentData or the current family, the same rule the device
            // handlers use.
            List<BLModuleInfo> moduleList = moduleDao.queryFamilyAllModuleList(TextUtils.isEmpty(this.mBaseActivity.intentData) ? MainApplication.currentFamilyInfo.getFamilyId() :  this.mBaseActivity.intentData, 5);
            JSONArray array = new JSONArray();
            for (BLModuleInfo info : moduleList) {
                JSONObject value = new JSONObject();
                value.put("id", info.getModuleId());
                value.put("name", info.getName());
                value.put("icon", info.getIconPath());
                array.put(value);
            }
            root.put("scenes", array);
            callbackContext.success(root.toString());
        } catch (SQLException e) {
            e.printStackTrace();
        }


        callbackContext.success(root.toString());
        return true;
    }

    //Device's Room
    private boolean getDevRoom(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {
        // Replies with the id and name of the room that the hosting page's module belongs to; the
        // "did" value read from the argument only gates the lookup.
        String roomId = null;
        if (jsonArray.length() > 0) {
            String resultString = jsonArray.getString(0);
            JSONObject obj = new JSONObject(resultString);
            roomId = obj.optString("did");

            DeviceH5Activity activity = (DeviceH5Activity) this.cordova.getActivity();
            if (null != roomId) {
                try {
                    // Without a module on the hosting page there is no room to report and no reply
                    // is sent.
                    if (null != activity.moduleInfo) {
                        BLRoomInfoDao roomDiDao = new BLRoomInfoDao(this.mBaseActivity.getHelper());
                        List<BLRoomInfo> roomList = roomDiDao.querymyRoomList(activity.moduleInfo.getFamilyId());
                        for (BLRoomInfo room : roomList) {
                            final  String mark = activity.moduleInfo.getRoomId();
                            // Rooms come from the module's own family, and matching is by the
                            // module's room id, so the result does not depend on the argument's
                            // value.
                            if (room.getRoomId().equals(mark)) {
                                JSONObject root = new JSONObject();
                                root.put("id", room.getRoomId());
                                root.put("name", room.getName());
                                callbackContext.success(root.toString());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return true;
    }

    //Device Profile
    private boolean queryDevProfile(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {
        // Replies with {"profile": {...}} for the pid given in the argument object.
        String pid = null;
        if (jsonArray.length() > 0) {
            String resultString = jsonArray.getString(0);
            JSONObject obj = new JSONObject(resultString);
            pid = obj.optString("pid");
        }

        if (null != pid) {

            // The string returned by ProfileManager.readProfile is parsed as JSON text; if it is
            // not valid JSON the JSONException propagates out of execute.
            String filePath = ProfileManager.readProfile(pid);
            JSONObject root = new JSONObject();
            JSONObject profile = new JSONObject(filePath);
            root.put("profile", profile);
            callbackContext.success(root.toString());
        }

        return true;
    }

    //To Dev Auth Page
    private boolean toDevAuthActivity(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {
        // Opens the authorisation page for the pid passed as a plain string (not a JSON object)
        // and hands the callback to the activity, which owns the reply.
        DeviceH5Activity activity = (DeviceH5Activity) this.cordova.getActivity();


        if (jsonArray.length() > 0) {
            // The first argument is used as is; a JSON object here would be passed through as its
            // text.
            String pid = jsonArray.getString(0);
            activity.openAuthPage(pid, callbackContext);
        }

        return true;
    }

    //Query Auth
    private boolean queryAuth(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {

        if (jsonArray.length() > 0) {
            String resultString = jsonArray.getString(0);
            new JSONObject(resultString);
        }

        return true;
    }

    //Notification Dispatch
    private boolean saveNotification(JSONArray jsonArray, CallbackContext callbackContext) {
        // Stores the callback without replying, leaving the JS call pending until
        // pushJSNotification delivers one message.
        this.mNotificationCallbackContext = callbackContext;
        return true;
    }

    //Get VCode
    private boolean accountSendVCode(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {
        // Starts a verification-code request for the account and country code taken from the
        // argument object; AccountSendVCodeTask owns the reply.
        String account = null;
        String countrycode = null;
        if (jsonArray.length() > 0) {
            String resultString = jsonArray.getString(0);
            JSONObject obj = new JSONObject(resultString);
            account = obj.optString("account");
            countrycode = obj.optString("countrycode");

            if (null != account) {
                AccountSendVCodeTask asyncTask = new AccountSendVCodeTask(callbackContext);
                // Runs on MainApplication.threadPool with account and country code as the task's
                // two parameters, in that order.
                asyncTask.executeOnExecutor(MainApplication.threadPool, account, countrycode);
            } else {
                return false;
            }
        }
        return true;
    }

    // 打开URL
    private boolean openUrl(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {


        // Opens a URL from the argument object either in an in-app BaseCordovaActivity or through
        // an ACTION_VIEW intent, then replies with an empty success.
        if (jsonArray.length() > 0) {

            DeviceH5Activity activity = (DeviceH5Activity) this.cordova.getActivity();

            String resultString = jsonArray.getString(0);
            JSONObject obj = new JSONObject(resultString);

            String url = obj.optString("url");
            // A missing "platform" key gives "" from optString, which is not "app", so such URLs
            // open outside the app.
            String platform = obj.optString("platform"); // platform等于app，就在内置浏览器打开，否则用外置浏览器打开

            if (null == url) {
                return false;

            } else {

                if (!url.startsWith("http")) {

                    String filePath  = AppDirectories.getProductDir(activity.deviceInfo.getPid()) + java.io.File.separator + url;
                    url = "file:///" + filePath;
                }

                // Only the exact value "app" (or a null) selects the in-app page, which receives
                // the URL through INTENT_URL.
                if (null == platform || platform.equals("app")) {

                    Intent intent = new Intent();
                    intent.putExtra("INTENT_URL", url);
                    intent.setClass(activity, BaseCordovaActivity.class);
                    activity.startActivity(intent);

                } else {

                    // ACTION_VIEW hands the URI to whatever activity the system resolves,
                    // typically a browser for http links.
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    activity.startActivity(intent);
                }
                callbackContext.success();
            }
        }
        return true;
    }

    //getDeviceInfo
    private boolean deviceInfo(CallbackContext callbackContext) {
        // Replies with the hosting page's device as a fastjson-serialised BLJSDeviceInfo; with no
        // activity or device nothing is sent.
        DeviceH5Activity activity = (DeviceH5Activity)this.cordova.getActivity();
        if (null != activity && null != activity.deviceInfo) {
            BLDeviceInfo device = activity.deviceInfo;

            // For a sub-device the page sees the parent as deviceID and its own did as
            // subDeviceID; for example did "B" with pdid "A" gives deviceID "A" and subDeviceID
            // "B", while a standalone "B" gives "B" and null.
            String did = TextUtils.isEmpty(device.getPdid()) ? device.getDid() : device.getPdid();
            String sdid = TextUtils.isEmpty(device.getPdid()) ? null : device.getDid();

            BLJSDeviceInfo deviceInfo = new BLJSDeviceInfo();
            // Devices with type flag 2 always report status 2 without consulting the state cache.
            if (device.getDevicetypeflag() == 2) {
                deviceInfo.setDeviceStatus(2);
            } else {
                // A cached state of 99 or 0 is reported as 2; any other cached value, for example
                // 1, is passed through unchanged.
                int deviceStatus = DeviceCacheManager.getInstance().getDeviceState(device);
                if (deviceStatus != 99 && deviceStatus != 0) {
                    deviceInfo.setDeviceStatus(deviceStatus);
                } else {
                    deviceInfo.setDeviceStatus(2);
                }
            }

            deviceInfo.setDeviceID(did);
            deviceInfo.setSubDeviceID(sdid);

            deviceInfo.setProductID(device.getPid());
            deviceInfo.setDeviceName(activity.moduleInfo != null ? activity.moduleInfo.getName() : device.getName());
            deviceInfo.setDeviceMac(device.getMac());
            deviceInfo.setKey(device.getKey());
            deviceInfo.setDevicetypeflag(device.getDevicetypeflag() + "");

            // Network status is the string "available" or "unavailable" based on the host
            // activity's current connectivity.
            String networkType = CommonUtils.isNetworkAvailable(activity) ? "available" : "unavailable";
            deviceInfo.getNetworkStatus().setStatus(networkType);
            deviceInfo.getUser().setName(UserSession.getAccount().getUserName());

            // fastjson serialises the bean through its getters, so the JSON keys follow
            // BLJSDeviceInfo's property names.
            String jsonString = JSON.toJSONString(deviceInfo);
            ErrorLogger.log("H5DEBUG","BLNativeBridge deviceInfo " + jsonString);
            callbackContext.success(jsonString);
        }
        return true;
    }

    //deviceControl
    private boolean deviceControl(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {
        // Positional arguments: did, sdid, command, method and an optional fifth did; getString
        // throws JSONException when any of the first four is missing.
        String did = jsonArray.getString(0);
        String sdid = jsonArray.getString(1);
        String cmd = jsonArray.getString(2);
        String method = jsonArray.getString(3);
        // The fifth argument is given to ControlTask's constructor, separately from the four
        // values passed to execute.
        String did2 = jsonArray.length() >= 5 ? jsonArray.getString(4) : null;

        Logger.debug("cmd = " + cmd);
        Logger.debug("method = " + method);


        DeviceH5Activity activity = (DeviceH5Activity) this.cordova.getActivity();
        if (!TextUtils.isEmpty(did) && !TextUtils.isEmpty(method)) {
            // Devices with type flag 2 are routed by method name: "dev_task" goes to
            // ManageGroupTimerTask, "dev_ctrl" to ControlGroupTask, anything else to an error
            // reply with code 2000.
            if (activity.deviceInfo.getDevicetypeflag() == 2) {
                if (method.contains("dev_task")) {
                    ManageGroupTimerTask asyncTask = new ManageGroupTimerTask(this.cordova.getActivity(), did, activity.deviceInfo.getPid(), method, cmd, callbackContext);
                    asyncTask.executeOnExecutor(MainApplication.threadPool);
                } else if (method.contains("dev_ctrl")) {
                    // The command string is parsed by fastjson into H5Cmd; a mismatching shape
                    // yields a partly filled object rather than an error.
                    H5Cmd h5cmd = JSON.parseObject(jsonArray.getString(2), H5Cmd.class);
                    Logger.debug("h5cmd = " + JSON.toJSONString(h5cmd));
                    ControlGroupTask asyncTask = new ControlGroupTask(this.cordova.getActivity(), did, h5cmd, callbackContext);
                    asyncTask.executeOnExecutor(MainApplication.threadPool);
                } else {
                    BLJsBaseResult result = new BLJsBaseResult();
                    result.setCode(2000);
                    callbackContext.error(JSON.toJSONString(result));
                    return true;
                }
            } else {
                // All other devices use ControlTask with did, sdid, cmd and method as its four
                // execute parameters; the task sends the reply.
                ControlTask asyncTask = new ControlTask(this.cordova.getActivity(), did2, callbackContext);
                asyncTask.executeOnExecutor(MainApplication.threadPool, did, sdid, cmd, method);
            }
        } else {
            // An empty did or method is rejected with error code 2000 before any task starts.
            BLJsBaseResult result = new BLJsBaseResult();
            result.setCode(2000);
            callbackContext.error(JSON.toJSONString(result));
        }
        return true;
    }

    private boolean deleteFamilyDeviceList(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {

        return true;
    }

    private boolean getLinkageList(CallbackContext callbackContext) {
        return true;
    }

    private boolean cloudService(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {
        // Forwards the first argument to DataServiceTask together with the active family id; the
        // task sends the reply.
        String cmd = jsonArray.getString(0);

        BaseCordovaActivity activity = (BaseCordovaActivity) this.cordova.getActivity();

        // Family chosen from intentData, else the current family.
        String familyId = TextUtils.isEmpty(this.mBaseActivity.intentData) ? MainApplication.currentFamilyInfo.getFamilyId() : this.mBaseActivity.intentData;
        DataServiceTask asyncTask = new DataServiceTask(activity, callbackContext, familyId);
        // AsyncTask.execute uses the shared serial executor, so this task queues behind other
        // serially executed tasks instead of running on MainApplication.threadPool.
        asyncTask.execute(cmd);
        return true;
    }

    public boolean addDeviceToFamily(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {
        // Arguments: device JSON, product dninfo JSON, and an optional object whose
        // "cancelHandler" string is passed on; replies {"status":0} once the add page has been
        // opened.
        String cmd = null;
        String dninfoJson = null;
        String handler = null;

        if (jsonArray.length() > 0) {
            cmd = jsonArray.getString(0);
            dninfoJson = jsonArray.getString(1);

            // handler is first the raw third argument and is then replaced by its "cancelHandler"
            // value, "" when that key is absent.
            if (jsonArray.length() > 2) {
                handler = jsonArray.getString(2);
                JSONObject handlerObj = new JSONObject(handler);
                handler = handlerObj.optString("cancelHandler");
            }


            BLDNADevice dev = parseDeviceInfo(cmd);
            ProductInfoResult.ProductDninfo dninfo = JSON.parseObject(dninfoJson, ProductInfoResult.ProductDninfo.class);
            //to Add device
            if (TextUtils.isEmpty(dev.getDid()) || (TextUtils.isEmpty(dev.getpDid()) && TextUtils.isEmpty(dev.getKey()))) {
                return false;
            }

            // Product pid, name and shortcut icon must all be present; otherwise the call returns
            // false and Cordova reports an invalid action.
            if (!TextUtils.isEmpty(dninfo.getPid())
                    && !TextUtils.isEmpty(dninfo.getName())
                    && !TextUtils.isEmpty(dninfo.getShortcuticon())) {
                DeviceH5Activity activity = (DeviceH5Activity) this.cordova.getActivity();
                // The hosting page's device is passed along with the parsed device, the product
                // info and the cancel handler.
                mBaseActivity.openAddDevice(dev, dninfo, handler, activity.deviceInfo);
            } else {
                return false;
            }

        } else {
            return false;
        }

        // The success reply is sent right after the page is opened, not after the device has been
        // added.
        JSONObject resultJO = new JSONObject();
        resultJO.put("status", 0);

        callbackContext.success(resultJO.toString());

        return true;
    }

    public boolean openDevicePropertyPage(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {

        // Only a non-empty argument list is checked; its content is ignored and no reply is sent.
        if (jsonArray.length() > 0) {
            mBaseActivity.openPropertyPage();
            return true;
        }
        return false;
    }

    public boolean getDeviceLoadInfo(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {

        // Replies with the raw "extend" string of the hosting page's module, which must be
        // non-null.
        DeviceH5Activity activity = (DeviceH5Activity)cordova.getActivity();

        callbackContext.success(activity.moduleInfo.getExtend());
        return true;
    }

    public boolean setDeviceLoadInfo(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {

        return true;
    }

    public boolean openGatewaySubProductCategoryListPage(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {

        String did;
        // Only pages opened for the current family (intentData equal to its id) may open the
        // gateway accessory list; otherwise false is returned.
        if (mBaseActivity.intentData != null && mBaseActivity.intentData.equals(MainApplication.currentFamilyInfo.getFamilyId())) {
            if (jsonArray.length() > 0) {
                String resultString = jsonArray.getString(0);
                JSONObject obj = new JSONObject(resultString);
                did = obj.optString("did");

                if (TextUtils.isEmpty(did)) {
                    return false;
                }

                // The gateway is looked up with an empty sub-device id, i.e. as a standalone
                // device.
                BLDeviceInfo deviceInfo = DeviceManager.getInstance(this.mBaseActivity).getDevice(did, "");
                if (null == deviceInfo) {
                    return false;
                }

                Intent intent = new Intent();
                intent.putExtra("INTENT_DEVICE", deviceInfo);
                // The family id and localised title travel with the device to
                // GatewaySubProductCategoryListActivity; no JS reply is sent.
                intent.putExtra("INTENT_FAMILY_ID", mBaseActivity.intentData);
                intent.putExtra("INTENT_TITLE", this.mBaseActivity.getString(R.string.add_parts));
                intent.setClass(this.mBaseActivity, GatewaySubProductCategoryListActivity.class);
                mBaseActivity.startActivity(intent);

                return true;
            }
        }

        return false;
    }

    public boolean openProductAddPage(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {

        // Same current-family gate as the gateway list page; returns false when it does not hold.
        if (mBaseActivity.intentData != null && mBaseActivity.intentData.equals(MainApplication.currentFamilyInfo.getFamilyId())) {
            if (jsonArray.length() > 0) {
                String resultString = jsonArray.getString(0);
                JSONObject obj = new JSONObject(resultString);
                String pid = obj.optString("pid");
                // The gateway did is read from "gatewayDid", while "pid" is passed to
                // AddSubDeviceActivity unchecked and may be "".
                String did = obj.optString("gatewayDid");

                if (TextUtils.isEmpty(did)) {
                    return false;
                }

                // Looked up with a null sub-device id here, whereas the gateway list page above
                // passes "".
                BLDeviceInfo deviceInfo = DeviceManager.getInstance(this.mBaseActivity).getDevice(did, null);
                if (null == deviceInfo) {
                    return false;
                }

                Intent intent = new Intent();
                intent.putExtra("INTENT_DEVICE", deviceInfo);
                intent.putExtra("INTENT_PID", pid);
                intent.setClass(this.mBaseActivity, AddSubDeviceActivity.class);
                mBaseActivity.startActivity(intent);

                return true;
            }
        }

        return false;
    }

    public boolean h5DataUpload(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {

        // Reports the page's analytics data through BLPicker; no reply is sent to JS.
        if (jsonArray.length() > 0) {
            String pp = jsonArray.optString(0);
            JSONObject jsonObject = new JSONObject(pp);
            // Copies only top-level keys; nested objects or arrays stay as org.json values inside
            // the map.
            Iterator<String> keys = jsonObject.keys();
            HashMap<String, Object> map = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jsonObject.opt(key);
                map.put(key, value);
            }
            // An empty object produces no event, so {} sends nothing.
            if (!map.isEmpty()) {
                BLPicker.onEvent("10004", "h5 data", map);
            }
        }

        return true;
    }

    public boolean phoneVibrate(CallbackContext callbackContext) {
        // Vibrates only when the user setting allows it; the success reply is sent either way.
        if (UserSession.getSettings().isVibrateEnabled()) {
            Vibrator vibrator = (Vibrator) this.cordova.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
            vibrator.cancel();
        }
        callbackContext.success();
        return true;
    }


    public boolean openSupportPage(CallbackContext callbackContext) {
        callbackContext.success();
        return true;
    }

    public boolean addDeviceToNetworkInit(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {
        // Registers a device with the BroadLink SDK controller from the first argument and replies
        // {"status":0}; an empty argument list returns false.
        if (jsonArray.length() > 0) {
            String jsonString = jsonArray.getString(0);
            BLDNADevice addDevice = parseDeviceInfo(jsonString);
            // parseDeviceInfo must succeed first; a short did or pid throws before the device
            // reaches the SDK.
            BLLet.Controller.addDevice(addDevice);

            JSONObject resultJO = new JSONObject();
            resultJO.put("status", 0);
            callbackContext.success(resultJO.toString());
            return true;
        }
        return false;
    }

    private BLDNADevice parseDeviceInfo(String jsonString) throws JSONException {
        // Builds an SDK device from JSON fields; missing string keys become "" and a missing id
        // becomes 0.
        JSONObject obj = new JSONObject(jsonString);
        BLDNADevice deviceInfo = new BLDNADevice();

        deviceInfo.setpDid(obj.optString("pDid"));
        deviceInfo.setDid(obj.optString("did"));
        deviceInfo.setPid(obj.optString("pid"));
        deviceInfo.setName(obj.optString("name"));
        deviceInfo.setId(obj.optInt("id"));
        deviceInfo.setKey(obj.optString("key"));

        // Requires a did of at least 32 characters: characters 20 to 31 (12 characters) are passed
        // to CommonUtils.toMacAddress; a shorter did throws StringIndexOutOfBoundsException.
        String mac = deviceInfo.getDid().substring(20, 32);
        deviceInfo.setMac(CommonUtils.toMacAddress(mac));

        // Requires a pid of at least 28 characters: characters 24 to 27 are read as hex, for
        // example "00ff" gives type 255.
        String devType = deviceInfo.getPid().substring(24, 28);
        deviceInfo.setType((int) CommonUtils.hexToLong(devType));

        return deviceInfo;
    }

    public void pushJSNotification(String message) {
        // Delivers one message to the callback saved by saveNotification; with none saved the
        // message is dropped.
        if (null != this.mNotificationCallbackContext) {
            CallbackContext context = this.mNotificationCallbackContext;
            // The field is cleared before replying so a second push cannot reuse a callback; the
            // page has to call "notification" again to get the next message.
            this.mNotificationCallbackContext = null;
            context.success(message);
        }
    }

    private boolean httpRequest(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {
        // The first argument is passed unchanged to HttpRequestTask, which sends the reply; it
        // runs on the serial AsyncTask executor.
        String url = jsonArray.getString(0);
        HttpRequestTask asyncTask = new HttpRequestTask(this.cordova.getActivity(), callbackContext);
        asyncTask.execute(url);
        return true;
    }


    private boolean queryDevStatus(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {
        // The did argument is the task's execute parameter, while the hosting page's deviceInfo is
        // passed separately to the constructor.
        String did = jsonArray.getString(0);


        DeviceH5Activity activity = (DeviceH5Activity)this.cordova.getActivity();
        QueryDeviceStatusTask asyncTask = new QueryDeviceStatusTask(this.cordova.getActivity(), activity.deviceInfo, callbackContext);
        asyncTask.execute(did);
        return true;
    }

    public boolean resourceUpload(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {
        // The first argument is handed to ResourceUploadTask, which owns the reply; runs on the
        // serial AsyncTask executor.
        String url = jsonArray.getString(0);

        BaseCordovaActivity activity = (BaseCordovaActivity)this.cordova.getActivity();
        ResourceUploadTask asyncTask = new ResourceUploadTask(activity, callbackContext);
        asyncTask.execute(url);
        return true;
    }

    private boolean closeWebViewActivity() {
        // The cache file is removed before the page finishes so the next control page does not
        // read stale preset data; no JS reply is sent.
        clearH5CacheFileData();
        mBaseActivity.finish();
        return true;
    }

    // 清理缓存文件内容
    private void clearH5CacheFileData() {
        // The same path is built in all three cache methods; changing the file name in one of them
        // breaks the write/read/delete hand-off.
        String filePath  = AppDirectories.rootPath + java.io.File.separator + "webwiewCache.data";
        java.io.File f = new java.io.File(filePath);
        if (new java.io.File(filePath).exists()) {
            f.delete();
        }
    }

    // 写入缓存内容
    private void writeH5CacheFileData(String data) {
        // Empty or null data is not written, so an existing cache file keeps its earlier contents.
        if (!TextUtils.isEmpty(data)) {
            String filePath  = AppDirectories.rootPath + java.io.File.separator + "webwiewCache.data";
            FileUtils.writeFile(data, filePath);
        }
    }

    // 读取缓存内容
    private String readH5CacheFileData() {
        // Returns whatever FileUtils.readFile yields for the shared cache path; readPresetData
        // treats null as no data.
        String filePath  = AppDirectories.rootPath + java.io.File.separator + "webwiewCache.data";
        String data = FileUtils.readFile(filePath);
        return data;
    }



    // 一键执行情景联动
    private Boolean getCmds(CallbackContext callbackContext) {
        // Replies with the hosting page's dataValue string, or "" when it is null, so the page
        // always gets a reply.
        DeviceH5Activity activity = (DeviceH5Activity)this.cordova.getActivity();
        if (null == activity.dataValue) {
            callbackContext.success("");
        } else {
            callbackContext.success(activity.dataValue);
        }
        return true;
    }

    // 获取APP各个环境Http请求的host
    public boolean getHost(CallbackContext callbackContext) {

        // Replies with {"host": ...} taken from BLApiUrls.BASE_APP_MANAGE.
        JSONObject host = new JSONObject();
        try {
            host.put("host",  BLApiUrls.BASE_APP_MANAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        callbackContext.success(host.toString());
        return true;
    }

    // 硬件系统设置
    private boolean getSysSet(final CallbackContext callbackContext) {
        // notificationEnable is always true; status bar height and Wi-Fi SSID are added later on
        // the UI thread, which is why the object is final and shared with the Runnable.
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("notificationEnable", true);

            final DeviceH5Activity activity = (DeviceH5Activity)this.cordova.getActivity();
            if ( null != activity && !activity.isFinishing()) {

                // StatusBarHelper is created on the UI thread and the reply is sent from there as
                // well, after execute has already returned true.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        StatusBarHelper helper = new StatusBarHelper(activity);
                        try {
                            jsonObject.put("statusBarHeight", helper.getConfig().getStatusBarHeight());
                            String wifiName;
                            if (CommonUtils.isWifiConnected(activity)) {
                                wifiName = CommonUtils.getCurrentSSID(activity);

                                jsonObject.put("wifiSSID", wifiName);
                                callbackContext.success(jsonObject.toString());
                            }
                        } catch (Exception e1) {
                            //do nothing
                        }
                    }
                });
            }

        } catch (Exception ex) {
            //do nothing
        }

        return true;
    }



    // 根据智能码库信息生成对应的ir码
    private boolean cloudAcIrCode(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {
        // Builds an IR code from the fields "path", "pwr", "temp", "mode", "wind" and "key";
        // absent ints default to 0, and "path" has the same name as the key reported by
        // downloadCloudAcIrCode.
        if (jsonArray.length() > 0) {
            String resultString = jsonArray.getString(0);
            JSONObject obj = new JSONObject(resultString);
            String path = obj.optString("path");
            int pwr = obj.optInt("pwr");
            int temp = obj.optInt("temp");
            int mode = obj.optInt("mode");
            int wind = obj.optInt("wind");
            // The value under "key" is passed to the generator as its brand argument.
            int brand = obj.optInt("key");
            IrCodeGenerator generator = new IrCodeGenerator();
            // A non-null result is returned hex-encoded under "ircode" (lower-case c) with status
            // 0.
            byte[] irCode = generator.generateIrCode(brand, pwr, temp, mode, wind, path);
            if (null != irCode) {
                JSONObject jo = new JSONObject();
                jo.put("status", 0);
                jo.put("ircode", CommonUtils.bytesToHex(irCode));
                callbackContext.success(jo.toString());
            }
        }
        return true;
    }

    // 根据寻码ID获取对应的智能码库的基本信息
    private boolean downloadCloudAcIrCode(JSONArray jsonArray, final CallbackContext callbackContext) throws JSONException {

        // Downloads the code library for "irCodeId" and replies asynchronously from the completion
        // callback; execute returns before the download ends.
        if (jsonArray.length() > 0) {
            String resultString = jsonArray.getString(0);
            JSONObject obj = new JSONObject(resultString);
            String irCodeId = obj.optString("irCodeId");

            final IrCodeGenerator generator = new IrCodeGenerator();
            // The callback may run on another thread; it sends exactly one reply per download.
            generator.downloadIrCode(this.cordova.getActivity(), irCodeId, new IrCodeGenerator.CompleteCallback() {
                @Override
                public void complete(String path, BLIrdaConProduct product) {
                    JSONObject jo = new JSONObject();
                    // With a null path or product the reply is "{}", without a status field.
                    if (null != path && null != product) {
                        try {
                            jo.put("status", 0);
                            jo.put("path", path);
                            jo.put("maxTemp", product.max_temperature);
                            jo.put("minTemp", product.min_temperature);
                            JSONArray array = new JSONArray();
                            // Only the first status_count entries are copied; for example
                            // status_count 2 gives "pwrs" with status[0] and status[1]. Modes and
                            // wind speeds follow the same count-then-array rule.
                            for (int i = 0; i < product.status_count; ++i) {
                                array.put(product.status[i]);
                            }
                            jo.put("pwrs", array);

                            array = new JSONArray();
                            for (int i = 0; i < product.mode_count; ++i) {
                                array.put(product.mode[i]);
                            }
                            jo.put("modes", array);

                            array = new JSONArray();
                            for (int i = 0; i < product.windspeed_count; ++i) {
                                array.put(product.windspeed[i]);
                            }
                            jo.put("winds", array);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    callbackContext.success(jo.toString());
                }
            });


        }
        return true;
    }

    // 随机寻码，发码
    private boolean randomIrCode(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {

        if (jsonArray.length() > 0) {
            String resultString = jsonArray.getString(0);
            JSONObject obj = new JSONObject(resultString);
            // "frequency" defaults to 315.0 and is truncated to an int, so 433.92 becomes 433;
            // "repeat" defaults to 2.
            int frequency = (int) obj.optDouble("frequency", 315.0);
            int repeat = obj.optInt("repeat",2);

            BLRFSwitch rfSwitch = new BLRFSwitch();
            // Builds a learning code from repeat count and frequency through the RF switch
            // library, without sending it.
            BLRFCustomSwitchLearningCode com = rfSwitch.getBLRFCustomSwtichLearningCode(repeat, frequency);
            JSONObject jsonObject = new JSONObject();
            // Success needs both a result and a frame; the frame is returned hex-encoded under
            // "irCode" (capital C).
            if (null != com && null != com.RFFrame) {
                jsonObject.put("status", 0);

                // bytesToHex yields two hex digits per byte, so a 10-byte frame gives a
                // 20-character string.
                jsonObject.put("irCode", CommonUtils.bytesToHex(com.RFFrame));

            } else {
                jsonObject.put("status", -1000);

            }
            callbackContext.success(jsonObject.toString());

        }
        return true;
    }

    private boolean h5PrivateData(JSONArray jsonArray, CallbackContext callbackContext) throws JSONException {
    	// Reads or writes a named data entry through H5PrivateDataProvider; "action", "fileName"
    	// and "fileData" are all required, because getString throws JSONException when any is
    	// missing, even for reads.
    	Logger.info("h5PrivateData jsonArray = " + jsonArray.toString());
    	if (jsonArray.length() > 0) {
    		String json = jsonArray.getString(0);
    		JSONObject jo = new JSONObject(json);
    		// "r" reads, "w" writes; any other action gets an empty "{}" reply.
    		String action = jo.getString("action");
    		String fileName = jo.getString("fileName");
    		String fileData = jo.getString("fileData");
    		JSONObject resultJO = new JSONObject();
    		// A read always reports status 0 with whatever the provider returns for the file name.
    		if (action.equals("r")) {
    			// 读数据
    			resultJO.put("status", 0);
    			resultJO.put("fileData", H5PrivateDataProvider.getInstance().readData(fileName));
    		} else if (action.equals("w")) {
    			// 写数据
    			if (H5PrivateDataProvider.getInstance().writeData(fileName, fileData)) {
    				resultJO.put("status", 0);
        			resultJO.put("fileData", fileData);
    			}
    		}
    		Logger.info("h5PrivateData resultJO = " + resultJO.toString());
    		// A failed write also ends here with "{}", so the page must check for "status" rather
    		// than rely on the success callback alone.
    		callbackContext.success(resultJO.toString());
    	}
    	return true;
    }
}
