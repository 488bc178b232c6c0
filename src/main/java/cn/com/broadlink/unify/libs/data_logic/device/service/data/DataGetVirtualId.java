package cn.com.broadlink.unify.libs.data_logic.device.service.data;

/**
 * A device id the cloud handed out for a virtual device.
 */
public class DataGetVirtualId {

    public String endpointId;

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }
}
