/*
 * Names the single endpoint whose share users are asked for, by endpointId only.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

public class ParamShareUserList {

    public String endpointId;

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }
}
