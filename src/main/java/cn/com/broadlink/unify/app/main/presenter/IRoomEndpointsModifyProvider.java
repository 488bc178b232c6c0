package cn.com.broadlink.unify.app.main.presenter;

import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import java.util.List;

/**
 * What the home edit pages change before the edit is saved: the device order per room, per group
 * and of the phone IR remotes, the group order, and the devices and groups removed.
 */
public interface IRoomEndpointsModifyProvider {

    void addEditEndpointOrderList(String roomId, List<BLEndpointInfo> endpointList);

    void addEditIrDeviceOrderList(List<IRDeviceInfo> irDeviceList);

    List<BLEndpointInfo> getCacheEditEndpointOrderList(String roomId);

    List<IRDeviceInfo> getCacheEditIrDeviceOrderList();

    List<BLEndpointInfo> getCacheGroupEndpointOrderList(String groupName);

    void addGroupEndpointOrderList(String groupName, List<BLEndpointInfo> groupEndpointInfo);

    void addEditGroupOrderList(List<DeviceGroupInfo> groupList);

    List<DeviceGroupInfo> getEditGroupList();

    void removeCacheEndpoint(List<BLEndpointInfo> removeList);

    void removeGroup(String groupName);
}
