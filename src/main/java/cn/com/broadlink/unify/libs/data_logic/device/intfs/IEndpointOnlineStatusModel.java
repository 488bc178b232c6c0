/*
 * Contract for reading an endpoint's online state by did and for being called back when it
 * changes; registration takes one endpoint or a list sharing one listener, while removal goes by
 * did.
 */
package cn.com.broadlink.unify.libs.data_logic.device.intfs;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.List;

/**
 * Online state of endpoints: 0 unknown, 1 local, 2 remote, 3 offline.
 */
public interface IEndpointOnlineStatusModel {

    int queryDeviceState(String did);

    boolean isOffline(String did);

    boolean isLocal(String did);

    void registerDevStatusListener(BLEndpointInfo device, IDevOnlineStatusChangerListener listener);

    void registerDevStatusListener(List<BLEndpointInfo> devices, IDevOnlineStatusChangerListener listener);

    /**
     * A null did removes every listener.
     */
    void unregisterDevStatusListener(String did);

    interface IDevOnlineStatusChangerListener {
        void onStatusChange(String did, int status);
    }
}
