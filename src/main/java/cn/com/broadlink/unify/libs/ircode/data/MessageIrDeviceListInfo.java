package cn.com.broadlink.unify.libs.ircode.data;

import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import java.util.List;

/**
 * Event posted after the family's IR remotes were synced.
 */
public class MessageIrDeviceListInfo {

    public List<IRDeviceInfo> deviceList;

    public MessageIrDeviceListInfo(List<IRDeviceInfo> deviceList) {
        this.deviceList = deviceList;
    }

    public List<IRDeviceInfo> getDeviceList() {
        return deviceList;
    }
}
