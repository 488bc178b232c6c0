package cn.com.broadlink.unify.libs.data_logic.device.data;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.List;

/**
 * Event posted when the endpoint list was synced; result 0 ok, -1 failed or skipped.
 */
public class MessageEndpointListInfo {

    public List<BLEndpointInfo> endpointList;
    public int result;

    public MessageEndpointListInfo(List<BLEndpointInfo> endpointList) {
        this.endpointList = endpointList;
    }

    public List<BLEndpointInfo> getEndpointList() {
        return endpointList;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
