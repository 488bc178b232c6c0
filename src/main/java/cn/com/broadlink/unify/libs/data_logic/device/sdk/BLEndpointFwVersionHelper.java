/*
 * Checks for and installs endpoint firmware. queryNewFwVersion reads the device's current version
 * through the SDK and fetches the cloud catalog for the device type. It filters candidates with
 * getSupportVerList and returns the highest one unless it equals the current version.
 * updateFwVersion starts the install, then polls every 3 s until the reported version matches the
 * target, the timeout passes, or exitUpdate sets mExitUpdate. Whether gatewayId is empty decides
 * between the direct-device and gateway sub-device SDK calls.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import android.text.TextUtils;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLUrlUtils;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.IEndpointFwVersionService;

import com.alibaba.fastjson.JSONObject;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import retrofit2.Response;

public class BLEndpointFwVersionHelper {

    /**
     * Cancel flag read by the polling loop; updateFwVersion resets it at the start, so calling
     * exitUpdate before an update begins has no effect.
     */
    public boolean mExitUpdate = false;

    /**
     * 查询支持的固件版本数据
     *
     * @param verFactory     1000/10000
     */
    private ArrayList<BLFwVersionInfo> getSupportVerList(String fwVersion, int upgradeSupport, int verFactory) {

        ArrayList<BLFwVersionInfo> fwVerList = new ArrayList<>();
        try {

            // The installed version splits into a catalog key and a minor part. With verFactory
            // 1000, 25012 gives pid 25 and minVersion 12.
            int pid = upgradeSupport / verFactory;
            int minVersion = (upgradeSupport % verFactory);

            JsonParser parser = new JsonParser();

            com.google.gson.JsonObject rootObj = parser.parse(fwVersion).getAsJsonObject();
            // The catalog is an object keyed by pid, each entry holding a "versions" array. A
            // missing key throws, and the exception is caught, giving an empty list.
            JsonArray versionsArray = rootObj.get(String.valueOf(pid)).getAsJsonObject().get("versions").getAsJsonArray();
            Gson gson = new Gson();
            ArrayList<BLFwVersionInfo> tmpfwVerList = gson.fromJson(versionsArray, new TypeToken<ArrayList<BLFwVersionInfo>>() {
            }.getType());
            for (BLFwVersionInfo info : tmpfwVerList) {
                // Only the remainders are compared, not the key part. Continuing the example,
                // 25015 is kept (15 > 12) and 25010 is dropped.
                if (Integer.parseInt(info.getVersion()) % verFactory - minVersion > 0) {
                    fwVerList.add(info);
                }
            }

        } catch (Exception e) {
            BLLogUtils.e("BLFwVersionModel", e.getMessage(), e);
        }
        return fwVerList;
    }

    public void exitUpdate() {
        mExitUpdate = true;
    }

    /**
     * 云端版本列表中最高版本
     */
    public BLFwVersionInfo isCloudMaxNewFwVersion(ArrayList<BLFwVersionInfo> cloudFwVersionList) {
        // Expects a non-empty list, since get(0) throws otherwise; queryNewFwVersion checks for
        // emptiness before calling.
        BLFwVersionInfo result = cloudFwVersionList.get(0);
        for (BLFwVersionInfo info : cloudFwVersionList) {
            if (Integer.parseInt(info.getVersion()) > Integer.parseInt(result.getVersion())) {
                result = info;
            }
        }
        return result;
    }

    public boolean isUpdateNewFwVersion(int oldVersion, int newVersion) {
        // A version counts as reached when the last three or the last four digits agree; for
        // example, 25015 and 26015 match through % 1000.
        return oldVersion % 1000 == newVersion % 1000 || oldVersion % 10000 == newVersion % 10000;
    }

    public ArrayList<BLFwVersionInfo> queryCloudFwVersion(String fwVersion, int type) {
        ArrayList<BLFwVersionInfo> result = new ArrayList<>();
        try {
            Response<JSONObject> res = IEndpointFwVersionService.Creator.newService().fwversion(type).execute();
            if (res != null) {

                Object body = res.body();
                if (body != null) {
                    String fwVersionStr = String.valueOf(res.body().toString());

                    // A non-numeric current version throws here, and the catch returns an empty
                    // list.
                    int fwVersionInt = Integer.parseInt(fwVersion);
                    if (!TextUtils.isEmpty(fwVersionStr)) {
                        ArrayList<BLFwVersionInfo> tmpFwVerList = getSupportVerList(fwVersionStr, fwVersionInt, 1000);
                        result.addAll(tmpFwVerList);

                        // The 10000 split is tried only when the 1000 split finds no candidates.
                        if (result.isEmpty()) {
                            tmpFwVerList = getSupportVerList(fwVersionStr, fwVersionInt, 10000);
                            result.addAll(tmpFwVerList);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public BLFirmwareVersionResult queryFwVersion(BLEndpointInfo dev) {
        if (TextUtils.isEmpty(dev.getGatewayId())) {
            return BLLet.Controller.queryFirmwareVersion(dev.getEndpointId());
        } else {
            return BLLet.Controller.devSubDevVersion(dev.getGatewayId(), dev.getEndpointId(), null);
        }
    }

    /**
     * 匹配多个固件版本信息中最新的版本
     *
     * @param dev 设备实体信息
     */
    public BLFwVersionInfo queryNewFwVersion(BLEndpointInfo dev) {
        return queryNewFwVersion(dev, queryFwVersion(dev));
    }

    public BLBaseResult updateFirmware(BLEndpointInfo dev, String url) {
        if (TextUtils.isEmpty(dev.getGatewayId())) {
            return BLLet.Controller.updateFirmware(dev.getEndpointId(), url);
        } else {
            return BLLet.Controller.devSubDevUpgradeFirmware(dev.getGatewayId(), dev.getEndpointId(), url, null);
        }
    }

    public BLFirmwareVersionResult updateFwVersion(BLEndpointInfo dev, BLFwVersionInfo fwInfo, long timeout) {

        long startTime = System.currentTimeMillis();
        mExitUpdate = false;

        String fwUrl = AppServiceFactory.urlCorrect(fwInfo.getUrl());
        fwUrl = fwUrl.replace("https://", "http://");

        String fwHost = BLUrlUtils.host(fwUrl);
        String fwIp = BLUrlUtils.hostInetAddress(fwHost);
        if (!TextUtils.isEmpty(fwIp)) {
            fwUrl = fwUrl.replace(fwHost, fwIp);
        }

        BLBaseResult result = updateFirmware(dev, fwUrl);

        if (result != null) {
            if (result.succeed()) {
                // The first check happens only after a 3 s sleep. Hitting the timeout or
                // cancelling falls through to the null return.
                while (System.currentTimeMillis() - startTime < timeout && !mExitUpdate) {
                    try {
                        Thread.sleep(1000 * 3);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    BLFirmwareVersionResult fwResult = queryFwVersion(dev);
                    if (fwResult != null && fwResult.succeed()) {
                        if (fwResult.getVersion() != null &&
                                isUpdateNewFwVersion(Integer.parseInt(fwResult.getVersion()), Integer.parseInt(fwInfo.getVersion()))) {
                            return fwResult;
                        }
                    }
                }
            } else {
                // A failed start is wrapped as a firmware result carrying the same status and
                // message, so callers handle a single result type.
                BLFirmwareVersionResult tmpResult = new BLFirmwareVersionResult();
                tmpResult.setStatus(result.getStatus());
                tmpResult.setMsg(result.getMsg());
                return tmpResult;
            }
        }

        // Also reached when updateFirmware returns null.
        return null;
    }

    public BLFwVersionInfo queryNewFwVersion(BLEndpointInfo dev, BLFirmwareVersionResult fwResult) {

        BLFwVersionInfo newVersion = null;
        if (fwResult != null && fwResult.succeed()) {
            ArrayList<BLFwVersionInfo> cloudFwVersionList = queryCloudFwVersion(fwResult.getVersion(), dev.getType());
            // Returns null when the catalog is empty or its highest version equals the current
            // one, compared as strings.
            if (!cloudFwVersionList.isEmpty() && !isCloudMaxNewFwVersion(cloudFwVersionList).getVersion().equals(fwResult.getVersion())) {
                newVersion = isCloudMaxNewFwVersion(cloudFwVersionList);
            }
        }

        return newVersion;
    }
}
