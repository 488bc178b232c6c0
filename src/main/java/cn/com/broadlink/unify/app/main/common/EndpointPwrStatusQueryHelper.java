/*
 * Keeps the latest state of home-screen devices and passes it to their listeners. Registering a
 * device adds it to the polled set and starts a timer. The timer runs at once and then every
 * QUERY_PERIOD ms, sending each registered device a "get" through the SDK on the timer thread.
 * Successful replies and control results both go through setEndpointStatus, which merges the
 * values into a per-device cache and posts the listener call to the main thread. Unregistering the
 * last device stops the timer; the cache is written to preferences only when cacheDeviceStatus is
 * called and read back once, when the singleton is created.
 */
package cn.com.broadlink.unify.app.main.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.IEndpointSnapshotModel;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The state of the devices shown on the home screen: while a device is registered its state is
 * asked of the device every few seconds (SDK "get"), kept here and reported to its listener on the
 * main thread. Control results are merged in the same way. The last states are kept in the
 * preferences (cacheDeviceStatus) so the list shows them at the next start.
 */
public class EndpointPwrStatusQueryHelper implements IEndpointSnapshotModel {

    public static final String INTF_PWR        = "pwr";
    public static final String INTF_CHILD_LOCK = "childlock";

    /**
     * Polling period in milliseconds.
     */
    private static final int    QUERY_PERIOD = 5000;
    private static final String KEY_CACHE    = "endpoint_status_cache";

    private static EndpointPwrStatusQueryHelper sInstance;

    /**
     * Maps endpoint id to merged state. Entries outlive unregistering, so cached values stay
     * readable.
     */
    private final Map<String, BLStdData> mStatusCache = new ConcurrentHashMap<>();
    private final Map<String, BLEndpointInfo> mEndpoints = new ConcurrentHashMap<>();
    private final Map<String, IEndpointStatusChangerListener> mListeners = new ConcurrentHashMap<>();
    /**
     * Holds the ids marked late by addTimeoutEndpoint; any merged state removes the mark.
     */
    private final Set<String> mTimeoutEndpoints = ConcurrentHashMap.newKeySet();
    /**
     * Posts listener calls to the main thread, since merges run on the timer thread or on whatever
     * thread a caller uses.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null exactly while polling runs. A cancelled Timer cannot schedule again, so a restart
     * needs a new one.
     */
    private Timer mTimer;

    public static synchronized EndpointPwrStatusQueryHelper getInstance() {
        if (sInstance == null) {
            sInstance = new EndpointPwrStatusQueryHelper();
            // Saved states are loaded once, as the singleton is created, so the list has values
            // before the first poll answers.
            sInstance.loadCache();
        }
        return sInstance;
    }

    @Override
    public synchronized void registerEndpointStatusListener(BLEndpointInfo dbInfo, IEndpointStatusChangerListener listener) {
        // Registering an id again replaces its info. A null listener keeps any listener already
        // registered for that id.
        mEndpoints.put(dbInfo.getEndpointId(), dbInfo);
        if (listener != null) {
            mListeners.put(dbInfo.getEndpointId(), listener);
        }
        if (mTimer == null) {
            mTimer = new Timer();
            // With a delay of 0, the first round of queries starts at once.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    queryAll();
                }
            }, 0, QUERY_PERIOD);
        }
    }

    @Override
    public synchronized void unregisterEndpointStatusListener(BLEndpointInfo dbInfo) {
        mEndpoints.remove(dbInfo.getEndpointId());
        mListeners.remove(dbInfo.getEndpointId());
        // Polling stops with the last device; a later register starts it again.
        if (mEndpoints.isEmpty()) {
            stopTimer();
        }
    }

    @Override
    public synchronized void unregisterAllEndpointListener() {
        mEndpoints.clear();
        mListeners.clear();
        stopTimer();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public BLStdData getCacheStatus(String id) {
        return mStatusCache.get(id);
    }

    /** Keeps the last state of every device in the preferences. */
    @Override
    public void cacheDeviceStatus() {
        // Serialises the whole map as one JSON object keyed by endpoint id; loadCache reads that
        // shape back.
        BLPreferencesUtils.putString(BLAppUtils.getApp(), KEY_CACHE, JSON.toJSONString(mStatusCache));
    }

    private void loadCache() {
        String json = BLPreferencesUtils.getString(BLAppUtils.getApp(), KEY_CACHE);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject saved = JSON.parseObject(json);
        for (String id : saved.keySet()) {
            // Each saved entry is turned back into a BLStdData.
            mStatusCache.put(id, saved.getObject(id, BLStdData.class));
        }
    }

    private void queryAll() {
        // Iterates a copy, so devices registered or removed during a round do not disturb the
        // loop. Devices are queried one after another.
        for (BLEndpointInfo endpoint : new ArrayList<>(mEndpoints.values())) {
            // Products whose profile lists no interfaces are never queried.
            if (!supportShowStatus(endpoint.getProductId())) {
                continue;
            }
            BLStdControlParam param = new BLStdControlParam();
            param.setAct("get");
            BLStdControlResult result = BLEndpointSDKHelper.dnaCtrl(endpoint, param);
            // A failed or empty reply leaves the cached state as it was.
            if (result != null && result.succeed() && result.getData() != null) {
                setEndpointStatus(endpoint.getEndpointId(), result.getData());
            }
        }
    }

    /**
     * Merges the reported values (all of a "get", or those a control set) into the device's state,
     * and tells its listener.
     */
    public void setEndpointStatus(final String endpointId, final BLStdData data) {
        if (TextUtils.isEmpty(endpointId) || data == null || data.getParams() == null) {
            return;
        }
        BLStdData cache = mStatusCache.get(endpointId);
        // putIfAbsent settles a race between two first merges: whichever insert wins, both threads
        // merge into that one object.
        if (cache == null) {
            BLStdData created = new BLStdData();
            created.setParams(new ArrayList<String>());
            created.setVals(new ArrayList<ArrayList<BLStdData.Value>>());
            cache = mStatusCache.putIfAbsent(endpointId, created);
            if (cache == null) {
                cache = created;
            }
        }
        // Locks the device's state object so two merges do not interleave their index lookups and
        // writes.
        synchronized (cache) {
            // Pairs names with values up to the shorter list. Example: the cache holds params
            // [pwr] with vals [[1]], and the reply holds params [pwr, childlock] with vals [[0],
            // [1]]. The value of pwr becomes [0] and childlock is appended, giving params [pwr,
            // childlock].
            for (int i = 0; i < data.getParams().size() && i < data.getVals().size(); i++) {
                String param = data.getParams().get(i);
                int index = cache.getParams().indexOf(param);
                if (index < 0) {
                    cache.getParams().add(param);
                    cache.getVals().add(data.getVals().get(i));
                } else {
                    cache.getVals().set(index, data.getVals().get(i));
                }
            }
        }
        mStatusCache.put(endpointId, cache);
        // Any fresh state clears the timeout mark.
        mTimeoutEndpoints.remove(endpointId);
        final BLStdData status = cache;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is looked up when the post runs, so a device unregistered in the
                // meantime is not reported. The listener receives the live cached object, not a
                // copy.
                IEndpointStatusChangerListener listener = mListeners.get(endpointId);
                if (listener != null) {
                    listener.onStatusChange(endpointId, status);
                }
            }
        });
    }

    /** The kept value of one function of the device, or null when unknown. */
    public Integer cacheStatus(String endpointId, String func) {
        BLStdData data = mStatusCache.get(endpointId);
        if (data == null || func == null || data.getParams() == null) {
            return null;
        }
        int index = data.getParams().indexOf(func);
        // Only the first value of a function is read; an unknown function or an empty value list
        // gives null.
        if (index < 0 || index >= data.getVals().size() || data.getVals().get(index).isEmpty()) {
            return null;
        }
        Object val = data.getVals().get(index).get(0).getVal();
        if (val instanceof Number) {
            return ((Number) val).intValue();
        }
        // Numbers are truncated to int and numeric strings are parsed: "1" gives 1, while "on" or
        // any other type gives null.
        if (val instanceof String) {
            try {
                return Integer.parseInt((String) val);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public Integer cacheStatusPwr(String endpointId) {
        return cacheStatus(endpointId, INTF_PWR);
    }

    /** The child lock's kept value; 0 (unlocked) while unknown. */
    public Integer cacheStatusChildLock(String endpointId) {
        Integer status = cacheStatus(endpointId, INTF_CHILD_LOCK);
        return status != null ? status : 0;
    }

    public boolean isEndpointStatusTimeout(String endpointId) {
        return mTimeoutEndpoints.contains(endpointId);
    }

    /** Marks a device whose state did not come in time; its next state clears the mark. */
    public void addTimeoutEndpoint(String endpointId) {
        if (endpointId != null) {
            mTimeoutEndpoints.add(endpointId);
        }
    }

    private List<String> intfs(String pid) {
        BLProductProfileInfo profileInfo = EndpointProfileTools.profileInfoByPid(pid);
        List<String> list = new ArrayList<>();
        // Gathers the interface names of every service in the product's profile; a missing profile
        // gives an empty list.
        if (profileInfo != null && profileInfo.getSuids() != null) {
            for (BLProductProfileInfo.SuidInfo suidInfo : profileInfo.getSuids()) {
                list.addAll(suidInfo.getIntfsList());
            }
        }
        return list;
    }

    /** The device has functions whose state the list can show. */
    public boolean supportShowStatus(String pid) {
        return !intfs(pid).isEmpty();
    }

    public boolean supportPwr(String pid) {
        return intfs(pid).contains(INTF_PWR);
    }

    public boolean supportChildLock(String pid) {
        return intfs(pid).contains(INTF_CHILD_LOCK);
    }

    /** The function the list shows for the device: power where it has it, else its first; null when it has none. */
    public String supportFunc(BLEndpointInfo endpointInfo) {
        List<String> list = intfs(endpointInfo.getProductId());
        if (list.isEmpty()) {
            return null;
        }
        // Example: interfaces [temp, pwr] give pwr, and [temp, hum] give temp.
        return list.contains(INTF_PWR) ? INTF_PWR : list.get(0);
    }
}
