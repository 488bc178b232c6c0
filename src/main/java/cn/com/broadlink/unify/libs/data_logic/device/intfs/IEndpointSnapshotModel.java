/*
 * Contract for endpoint status kept as BLStdData: listeners are added and removed per
 * BLEndpointInfo or all at once, and getCacheStatus looks a status up by id.
 */
package cn.com.broadlink.unify.libs.data_logic.device.intfs;

import cn.com.broadlink.sdk.data.controller.BLStdData;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

/**
 * Polled status (standard data) of endpoints.
 */
public interface IEndpointSnapshotModel {

    void registerEndpointStatusListener(BLEndpointInfo dbInfo, IEndpointStatusChangerListener listener);

    void unregisterEndpointStatusListener(BLEndpointInfo dbInfo);

    void unregisterAllEndpointListener();

    BLStdData getCacheStatus(String id);

    void cacheDeviceStatus();

    interface IEndpointStatusChangerListener {
        void onStatusChange(String did, BLStdData status);
    }
}
