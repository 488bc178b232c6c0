/*
 * Caches per-device online state and power state, filled by querying the BroadLink SDK off the
 * calling thread. queryPowerAsync runs at most one QueryPowerStateThread per did on the app
 * executor. That task first records the device state through getstatus, then, if the product
 * profile supports power and the state is neither 0 nor 3, reads "pwr" and caches a
 * DevicePwrStatusInfo. MqueryPowerAsync handles a whole list on a new thread and retries once for
 * devices whose first read failed. All three maps are guarded by this singleton's monitor.
 */
package com.norvidor.lite.magichome.common.app;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.data.BLDevProfileInfo;
import com.norvidor.lite.magichome.data.BLDevSrvConstans;
import com.norvidor.lite.magichome.data.devstatus.DevicePwrStatusInfo;
import com.norvidor.lite.magichome.db.data.BLDeviceInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BLDevStatusUtils {

    /**
     * Created lazily by getInstance; volatile so double-checked locking sees a fully built
     * instance.
     */
    private static volatile BLDevStatusUtils  instance;

    /**
     * Maps did to its cached status object; obtainDevPowerInfo stores a DevicePwrStatusInfo
     * holding the pwr value, the WiFi flag and the read time in ms.
     */
    private HashMap<String, Object> mCacheDevState       = new HashMap<>();
    /**
     * Maps did to the state code last recorded by getstatus.
     */
    private HashMap<String, Integer> mDevState           = new HashMap<>();
    /**
     * Maps did to its running query task; an entry is present from queryPowerAsync until the end
     * of that task's run, which blocks duplicate queries for the same did.
     */
    private HashMap<String, QueryPowerStateThread> mQueryPowerThreadMap = new HashMap<>();

    BLDevStatusUtils() {
    }

    public static final BLDevStatusUtils getInstance() {
        if (instance == null) {
            synchronized (BLDevStatusUtils.class) {
                if (instance == null) {
                    instance = new BLDevStatusUtils();

                }
            }
        }
        return instance;
    }

    public synchronized Object queryCachedInfo(BLDeviceInfo deviceInfo) {
        return mCacheDevState.get(deviceInfo.getDid());
    }

    /**
     * Returns 0 when no state was recorded, the same value as a recorded state of 0.
     */
    public synchronized Integer queryststusInfo(String did) {
        if (mDevState.get(did) == null) {
            return 0;
        } else {
            return mDevState.get(did);
        }
    }

    /**
     * Returns the map itself, so changes made through it show up in queryCachedInfo.
     */
    public synchronized HashMap<String, Object> getCacheDevState() {
        return mCacheDevState;
    }

    /**
     * Replaces the whole cache; later power reads are stored into the new map.
     */
    public synchronized void setCacheDevState(HashMap<String, Object> cacheDevState) {
        mCacheDevState = cacheDevState;
    }

    public synchronized void clearCacheDevState(String did) {
        mCacheDevState.remove(did);
    }

    /**
     * A second call for a did whose task has not finished yet does nothing.
     */
    public synchronized void queryPowerAsync(BLDeviceInfo info) {
        if (mQueryPowerThreadMap.get(info.getDid()) == null) {
            QueryPowerStateThread mQueryPowerStateThread = new QueryPowerStateThread(info);
            mQueryPowerThreadMap.put(info.getDid(), mQueryPowerStateThread);
            MainApplication.FULL_TASK_EXECUTOR.execute(mQueryPowerStateThread);
        }
    }

    private class QueryPowerStateThread extends Thread {

        private BLDeviceInfo deviceInfo;


        QueryPowerStateThread(BLDeviceInfo info) {
            deviceInfo = info;
        }

        @Override
        public void run() {
            // Plain run on a Thread built without a target does nothing; the work follows.
            super.run();

            getstatus(deviceInfo.getDid());

            // The power read runs only after getstatus has just stored a fresh state for this did.
            // Each queryststusInfo call takes the lock separately.
            if (isSupportPower(deviceInfo) && (queryststusInfo(deviceInfo.getDid()) != 0 && queryststusInfo(deviceInfo.getDid()) != 3)) {
                obtainDevPowerInfo(deviceInfo);

            }
            // Must lock the same monitor as queryPowerAsync; once removed, a new query for this
            // did can start.
            synchronized (BLDevStatusUtils.this) {
                mQueryPowerThreadMap.remove(deviceInfo.getDid());
            }

        }
    }

    /**
     * Unlike queryPowerAsync this is not deduplicated and skips getstatus, so the power read is
     * tried whatever the device state is.
     */
    public void MqueryPowerAsync(List<BLDeviceInfo> deviceInfos) {
        new MQueryPowerStateThread(deviceInfos).start();

    }

    public class MQueryPowerStateThread extends Thread {

        private List<BLDeviceInfo> deviceInfos;
        private List<BLDeviceInfo> PowerdeviceInfos    = new ArrayList<>();
        private List<BLDeviceInfo> NotPowerdeviceInfos = new ArrayList<>();

        MQueryPowerStateThread(List<BLDeviceInfo> infos) {
            deviceInfos = infos;

        }

        @Override
        public void run() {
            super.run();

            for (int i = 0; i < deviceInfos.size(); i++) {
                if (deviceInfos.get(i).getDid() != null && isSupportPower(deviceInfos.get(i))) {
                    PowerdeviceInfos.add(deviceInfos.get(i));
                }
            }
            Logger.debug("PowerdeviceInfos.size = " + PowerdeviceInfos.size());
            // A device lands in NotPowerdeviceInfos when the SDK call failed or returned no pwr
            // value.
            for (int i = 0; i < PowerdeviceInfos.size(); i++) {
                if (!obtainDevPowerInfo(PowerdeviceInfos.get(i))) {
                    NotPowerdeviceInfos.add(PowerdeviceInfos.get(i));
                }

            }

            Logger.debug("NotPowerdeviceInfos.size = " + NotPowerdeviceInfos.size());
            // One retry pass; a device that fails again is left out of the cache.
            for (int i = 0; i < NotPowerdeviceInfos.size(); i++) {
                obtainDevPowerInfo(NotPowerdeviceInfos.get(i));

            }

        }
    }

    private boolean isSupportPower(BLDeviceInfo deviceInfo) {
        BLDevProfileInfo profileInfo = ProfileManager.queryProfileByPid(deviceInfo.getPid());
        if (profileInfo == null) {
            return false;
        }
        return BLDevSrvConstans.isSupportPower(profileInfo);
    }

    /**
     * Returns true only when a pwr value was read and cached; a failed call, a missing value or
     * the -4020 case all give false. The value must unbox as an Integer, or the cast throws
     * ClassCastException.
     */
    private boolean obtainDevPowerInfo(BLDeviceInfo deviceInfo) {
        boolean devIsWIFI = BLDevSrvConstans.isWiFi(ProfileManager.queryProfileByPid(deviceInfo.getPid()));

        BLStdControlParam getStateParam = BLDevCtrDataUtils.getDevStatus("pwr", 0);
        BLStdControlResult retResult = BLLet.Controller.dnaControl(deviceInfo.getDid(), null, getStateParam);
        if (retResult != null && retResult.succeed()) {
            Object powerObj = BLDevCtrDataUtils.checkOutItfValue(retResult.getData(), "pwr");
            if (powerObj != null) {
                int onlineState = (int) powerObj;
                // this is the BLDevStatusUtils instance, the same monitor its synchronized methods
                // use.
                synchronized (this) {
                    mCacheDevState.put(deviceInfo.getDid(), new DevicePwrStatusInfo(onlineState, devIsWIFI, System.currentTimeMillis()));
                }
                return true;
            }
        } else if (retResult != null && (retResult.getError() == -4020 || retResult.getStatus() == -4020)) {
            // device script is missing, fetch it
            Logger.debug("devStatus downLoad DevScript pid: " + deviceInfo.getPid());
            BLLet.Controller.downloadScript(deviceInfo.getPid());

        }
        return false;


    }

    /**
     * Takes the local state first and asks for the remote state only when the local one is 0.
     */
    private void getstatus(String did) {
        int status = BLLet.Controller.queryDeviceState(did);
        if (status == 0) {
            status = BLLet.Controller.queryDeviceRemoteState(did);
        }
        synchronized (this) {
            mDevState.put(did, status);
        }
    }
}
