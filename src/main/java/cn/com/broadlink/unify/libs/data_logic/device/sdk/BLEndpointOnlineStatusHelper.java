/*
 * Tracks whether registered endpoints are online by polling the BroadLink SDK every 5 seconds on a
 * Timer, and reports changes to per-endpoint listeners through an Android Handler. Registration
 * fills shared maps keyed by endpoint id: one holds the endpoint info and one holds its listener.
 * Each tick, endpoints without a gateway id are asked for their state one by one. Endpoints with a
 * gateway are resolved through that gateway, and gateway queries run only on every fourth tick.
 * Every reported state lands in a cache that queryDeviceState, isOffline and isLocal read
 * synchronously, and the timer runs only while at least one listener is registered.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import android.os.Handler;
import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;
import cn.com.broadlink.sdk.result.controller.BLSubDevListResult;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLGroupItemInfo;
import cn.com.broadlink.unify.libs.data_logic.device.intfs.IEndpointOnlineStatusModel;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class BLEndpointOnlineStatusHelper implements IEndpointOnlineStatusModel {
    public static final int INTERVAL_TIME = 5000;
    public static final int GATEWAY_QUERY_FREQ = 3;
    /**
     * This field is static, so all instances share it. It starts at GATEWAY_QUERY_FREQ so the
     * first tick queries gateways. After that it runs 0, 1, 2, 3, so gateways are queried on every
     * fourth 5000 ms tick, which is every 20 s.
     */
    public static int mCurGatewayStep = GATEWAY_QUERY_FREQ;

    /**
     * Holds the last state per device id. Every notification writes it, including sub-devices that
     * appear in a gateway list but have no listener of their own.
     */
    public volatile ConcurrentHashMap<String, Integer> mDeviceStatusCacheMap = new ConcurrentHashMap<>();
    public volatile ConcurrentHashMap<String, BLEndpointInfo> mDeviceCacheMap = new ConcurrentHashMap<>();
    public volatile ConcurrentHashMap<String, IDevOnlineStatusChangerListener> mDeviceStatusListenerHashMap = new ConcurrentHashMap<>();

    public Timer mDeviceStatusTimer;
    /**
     * The no-argument constructor binds this Handler to the looper of the thread that first calls
     * getInstance, so all listener callbacks run there.
     */
    public Handler mHandler = new Handler();

    public static BLEndpointOnlineStatusHelper mDeviceStatusModel;

    /**
     * Creates the single instance lazily under a class lock; every caller then shares its maps and
     * timer.
     */
    public static BLEndpointOnlineStatusHelper getInstance() {
        synchronized (BLEndpointOnlineStatusHelper.class) {
            if (mDeviceStatusModel == null) {
                mDeviceStatusModel = new BLEndpointOnlineStatusHelper();
            }
        }
        return mDeviceStatusModel;
    }

    @Override
    public int queryDeviceState(String did) {
        // Any id without a cached state returns 0, so an endpoint that was never polled counts as
        // neither offline (3) nor local (1).
        int state = 0;
        Integer status = mDeviceStatusCacheMap.get(did);
        if (status != null) {
            state = status;
        }
        return state;
    }

    public int queryGroupDeviceOfflineCount(BLEndpointInfo device) {
        int offlineCount = 0;
        // Counts members whose cached state is 3, the value isOffline treats as offline; members
        // never polled do not count. getGroupdevice must return a non-null list.
        List<BLGroupItemInfo> list = device.getGroupdevice();
        for (BLGroupItemInfo info : list) {
            String did = info.getEndpointId();
            int state = queryDeviceState(did);
            if (state == 3) {
                offlineCount++;
            }
        }
        return offlineCount;
    }

    @Override
    public boolean isOffline(String did) {
        boolean offline = false;
        int state = queryDeviceState(did);
        if (state == 3) {
            offline = true;
        }
        return offline;
    }

    @Override
    public boolean isLocal(String did) {
        boolean local = false;
        int state = queryDeviceState(did);
        if (state == 1) {
            local = true;
        }
        return local;
    }

    @Override
    public void registerDevStatusListener(BLEndpointInfo device, IDevOnlineStatusChangerListener listener) {
        // The listener is called at once, on the caller's thread, with the cached state (0 if
        // none). The timer is then started if it was idle.
        initDevice(device, listener);
        initTimer();
    }

    @Override
    public void unregisterDevStatusListener(String did) {
        // A null id clears every listener but keeps the cached endpoint infos. In both cases the
        // timer stops once no listener remains.
        if (did != null) {
            mDeviceCacheMap.remove(did);
            mDeviceStatusListenerHashMap.remove(did);
        } else {
            mDeviceStatusListenerHashMap.clear();
        }
        initTimer();
    }

    @Override
    public void registerDevStatusListener(List<BLEndpointInfo> devices, IDevOnlineStatusChangerListener listener) {
        for ( BLEndpointInfo device : devices) {
            initDevice(device, listener);
        }

        initTimer();
    }

    private void initDevice(BLEndpointInfo device, IDevOnlineStatusChangerListener listener) {
        // A null device or listener is ignored silently. Registering the same id again replaces
        // its info and listener.
        if (device != null && listener != null) {
            mDeviceCacheMap.put(device.getEndpointId(), device);
            mDeviceStatusListenerHashMap.put(device.getEndpointId(), listener);
            int state = queryDeviceState(device.getEndpointId());
            listener.onStatusChange(device.getEndpointId(), state);
        }
    }

    private void initTimer() {
        if (mDeviceStatusListenerHashMap.size() > 0) {
            startQueryDeviceStatusTimer();
        } else {
            stopQueryDeviceStatusTimer();
        }
    }

    private void queryDeviceStatus() {
        // Holds the gateways whose sub-device list was fetched successfully during this tick.
        // Later sub-devices of the same gateway reuse that result instead of querying again.
        List<String> gatewayList = new ArrayList<>();
        for (Map.Entry<String, IDevOnlineStatusChangerListener> entry : mDeviceStatusListenerHashMap.entrySet()) {
            String did = entry.getKey();
            BLEndpointInfo device = mDeviceCacheMap.get(did);
            if (device != null && !TextUtils.isEmpty(device.getGatewayId())) {
                // When the gateway is cached as 3, the sub-device is reported as 3 without
                // contacting the SDK.
                if (queryDeviceState(device.getGatewayId()) == 3) {
                    notifyDeviceStateChange(did, 3);
                    continue;
                }
                if (!gatewayList.contains(device.getGatewayId()) && mCurGatewayStep >= GATEWAY_QUERY_FREQ) {
                    // Sub-devices that isRmSubDev accepts take the gateway's own SDK state instead
                    // of a sub-device list.
                    if (isRmSubDev(device)) {
                        notifyDeviceStateChange(did, BLLet.Controller.queryDeviceState(device.getGatewayId()));
                        continue;
                    }
                    // The list result notifies every sub-device it contains, so sibling endpoints
                    // get cached states too. The gateway is recorded only when the query succeeds.
                    if (checkSubDeviceState(device)) {
                        gatewayList.add(device.getGatewayId());
                    }
                } else if (gatewayList.contains(device.getGatewayId()) && queryDeviceState(device.getEndpointId()) == 0) {
                    notifyDeviceStateChange(did, 3);
                }
            } else {
                // Endpoints with no gateway id, or whose info is missing, are queried directly
                // from the SDK.
                checkGatewayDeviceState(did);
            }
        }
        // The counter advances once per tick, after the loop, so every endpoint in one tick sees
        // the same step.
        if (mCurGatewayStep >= GATEWAY_QUERY_FREQ) {
            mCurGatewayStep = 0;
        } else {
            mCurGatewayStep++;
        }
    }

    private boolean isRmSubDev(BLEndpointInfo device) {
        if (device == null) {
            return false;
        }
        if (!TextUtils.isEmpty(device.getGatewayId())) {
            return EndpointProfileTools.isRMSubDev(device.getProductId());
        } else {
            return false;
        }
    }

    private void checkGatewayDeviceState(String did) {
        notifyDeviceStateChange(did, BLLet.Controller.queryDeviceState(did));
    }

    private boolean checkSubDeviceState(BLEndpointInfo device) {
        BLLogUtils.i("BLEndpointOnlineStatusHelper checkSubDeviceState:" + device.getEndpointId());
        BLSubDevListResult result = BLGetwayEndpointHelper.getInstance().querySubDevList(device.getGatewayId());
        if (result != null && result.succeed()) {
            if (result.getData() != null && result.getData().getList() != null) {
                for (BLDNADevice dnaDevice : result.getData().getList()) {
                    notifyDeviceStateChange(dnaDevice.getDid(), dnaDevice.getState());
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the timer thread. The listener is posted only when the state is new or differs from
     * the cache. The cache is updated for every did, whether or not it has a listener.
     */
    private void notifyDeviceStateChange(String did, int state) {
        IDevOnlineStatusChangerListener statusChangerListener =
                mDeviceStatusListenerHashMap.get(did);
        if (statusChangerListener != null) {
            int queryDeviceState = 0;
            Integer deviceState = mDeviceStatusCacheMap.get(did);
            BLLogUtils.d("DeviceStatusModel", "query did:" + did + " state:" + state);
            if (deviceState != null) {
                queryDeviceState = deviceState;
            }
            if (deviceState == null || queryDeviceState != state) {
                mHandler.post(new PostDeviceStateHander(statusChangerListener, did, state));
            }
        }
        mDeviceStatusCacheMap.put(did, state);
    }

    private void startQueryDeviceStatusTimer() {
        // The first run is immediate (delay 0), then one follows every INTERVAL_TIME ms on the
        // Timer's own thread. A running timer is left as it is.
        if (mDeviceStatusTimer == null) {
            mDeviceStatusTimer = new Timer();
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
            // A cancelled Timer cannot be rescheduled, so the field is cleared and the next start
            // creates a new one.
            mDeviceStatusTimer.cancel();
            mDeviceStatusTimer = null;
        }
    }

    /**
     * Carries one did and state to the Handler's thread, so the listener runs there and not on the
     * timer thread.
     */
    public class PostDeviceStateHander implements Runnable {

        public IDevOnlineStatusChangerListener listener;
        public int status;
        public String did;

        public PostDeviceStateHander(IDevOnlineStatusChangerListener listener, String did, int status) {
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
