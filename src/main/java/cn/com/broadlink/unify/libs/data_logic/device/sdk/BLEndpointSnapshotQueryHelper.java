/*
 * Keeps a status snapshot per endpoint by polling each registered endpoint every 3 seconds, and
 * notifies its listener through a Handler when the snapshot's content changes. On construction the
 * cache is seeded from status.json. It is then updated by the poller and by setEndpointStatus, and
 * cacheDeviceStatus writes it back to the same file. Registering adds the endpoint info and
 * listener to two maps and starts the timer; removing the last listener stops it.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import android.os.Handler;
import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.tools.BLFileIOUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.IEndpointSnapshotModel;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointControlDataUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class BLEndpointSnapshotQueryHelper implements IEndpointSnapshotModel {
    public static final int INTERVAL_TIME = 3000;
    /**
     * Holds snapshots keyed by endpoint id. Unregistering never removes an entry, so snapshots
     * stay until overwritten and are included when the cache is written.
     */
    public ConcurrentHashMap<String, BLStdData> mCacheEndpointStatusMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, BLEndpointInfo> mEndpointMap = new ConcurrentHashMap<>();
    public ConcurrentHashMap<String, IEndpointStatusChangerListener> mListenerMap = new ConcurrentHashMap<>();
    public Timer mDeviceStatusTimer;
    public Handler mHandler;

    public BLEndpointSnapshotQueryHelper() {
        // Each top-level key of the saved JSON is an endpoint id, and its value is re-serialized
        // and parsed into BLStdData. An empty or unreadable file leaves the cache empty.
        String status = BLFileIOUtils.readFile2String(deviceStatusCacheFilePath());
        if (!TextUtils.isEmpty(status)) {
            JSONObject jsonObject = JSON.parseObject(status);
            for (Map.Entry<String, Object> item : jsonObject.entrySet()) {
                String data = JSON.toJSONString(item.getValue());
                BLStdData stdData = JSON.parseObject(data, BLStdData.class);
                mCacheEndpointStatusMap.put(item.getKey(), stdData);
            }
        }
        // The Handler is created on the constructing thread, whose looper then runs every listener
        // callback.
        mHandler = new Handler();
    }

    @Override
    public void registerEndpointStatusListener(BLEndpointInfo dbInfo, IEndpointStatusChangerListener listener) {
        // dbInfo must be non-null. Registering the same id again replaces the earlier info and
        // listener.
        BLLogUtils.d("HomepageDevFragment registerEndpointStatusListener:" + dbInfo.getEndpointId());
        mEndpointMap.put(dbInfo.getEndpointId(), dbInfo);
        mListenerMap.put(dbInfo.getEndpointId(), listener);
        initTimer();
    }

    @Override
    public void unregisterEndpointStatusListener(BLEndpointInfo dbInfo) {
        BLLogUtils.d("HomepageDevFragment unregisterEndpointStatusListener:" + dbInfo.getEndpointId());
        mListenerMap.remove(dbInfo.getEndpointId());
        mEndpointMap.remove(dbInfo.getEndpointId());
        initTimer();
    }

    @Override
    public void unregisterAllEndpointListener() {
        // Only listeners are cleared; endpoint infos stay in mEndpointMap. Polling walks the
        // listener map, so those endpoints are no longer queried.
        mListenerMap.clear();
        initTimer();
    }

    @Override
    public BLStdData getCacheStatus(String id) {
        return mCacheEndpointStatusMap.get(id);
    }

    private void initTimer() {
        if (mListenerMap.size() > 0) {
            startQueryDeviceStatusTimer();
        } else {
            stopQueryDeviceStatusTimer();
        }
    }

    private void queryDeviceStatus() {
        // One query parameter is built per tick and reused for every endpoint.
        BLStdControlParam param = queryEndpointStatusParam();
        for (Map.Entry<String, IEndpointStatusChangerListener> entry : mListenerMap.entrySet()) {
            String endpointId = entry.getKey();
            BLEndpointInfo blEndpointInfo = mEndpointMap.get(endpointId);
            if (blEndpointInfo == null) {
                continue;
            }
            IEndpointStatusChangerListener changerListener = entry.getValue();
            // Endpoints whose SDK state is 3 are skipped, and their cached snapshot stays as it
            // is.
            if (BLLet.Controller.queryDeviceState(endpointId) != 3) {
                BLStdControlResult stdControlResult = BLEndpointSDKHelper.dnaCtrl(blEndpointInfo, param);
                if (stdControlResult != null && stdControlResult.succeed() && changerListener != null) {
                    // The listener is posted first and the cache updated second, both only when
                    // the content differs. An unchanged reply causes no callback and no cache
                    // write.
                    if (endpointStatusChange(blEndpointInfo, stdControlResult.getData())) {
                        mHandler.post(new PostDeviceStateHander(changerListener, endpointId, stdControlResult.getData()));
                        mCacheEndpointStatusMap.put(endpointId, stdControlResult.getData());
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the status is non-null and either no status is cached yet for the
     * endpoint or the cached entry, including one restored from status.json or set by
     * setEndpointStatus, differs in content from the new status.
     */
    public boolean endpointStatusChange(BLEndpointInfo endpoint, BLStdData status) {
        if (status == null) {
            return false;
        }
        BLStdData dbStatus = getCacheStatus(endpoint.getEndpointId());
        // Equality is judged by comparing the fastjson serialization text, not by equals().
        return dbStatus == null || !JSON.toJSONString(dbStatus).equals(JSON.toJSONString(status));
    }

    private void startQueryDeviceStatusTimer() {
        if (mDeviceStatusTimer == null) {
            mDeviceStatusTimer = new Timer();
            // Runs the first poll immediately, then one every 3000 ms on the Timer thread.
            mDeviceStatusTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    queryDeviceStatus();
                }
            }, 0, INTERVAL_TIME);
        }
    }

    private void stopQueryDeviceStatusTimer() {
        if (mDeviceStatusTimer != null) {
            // The field is cleared after cancel, so a later registration builds a fresh Timer.
            mDeviceStatusTimer.cancel();
            mDeviceStatusTimer = null;
        }
    }

    public BLStdControlParam queryEndpointStatusParam() {
        return EndpointControlDataUtils.queryDeviceStatus();
    }

    private String deviceStatusCacheFilePath() {
        return BLSettings.BASE_PATH + "/cache/main/status.json";
    }

    @Override
    public void cacheDeviceStatus() {
        // Writes on a new thread so file IO does not block the caller. The whole map is serialized
        // when that thread runs and replaces status.json, which the next constructed instance
        // reads back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                BLLogUtils.d("CacheEndpointStatus:" + JSON.toJSONString(mCacheEndpointStatusMap));
                BLFileIOUtils.writeFileFromString(deviceStatusCacheFilePath(), JSON.toJSONString(mCacheEndpointStatusMap));
            }
        }).start();
    }

    /**
     * Updates the cache without notifying. Because an entry now exists, the poller reports this
     * endpoint only when a later status differs from it.
     */
    public void setEndpointStatus(String endpointId, BLStdData status) {
        mCacheEndpointStatusMap.put(endpointId, status);
    }

    /**
     * Hands one endpoint's snapshot to its listener on the Handler's thread.
     */
    public class PostDeviceStateHander implements Runnable {

        public IEndpointStatusChangerListener listener;
        public BLStdData status;
        public String did;

        public PostDeviceStateHander(IEndpointStatusChangerListener listener, String did, BLStdData status) {
            this.listener = listener;
            this.status = status;
            this.did = did;
        }

        @Override
        public void run() {
            listener.onStatusChange(did, status);
        }

    }

}
