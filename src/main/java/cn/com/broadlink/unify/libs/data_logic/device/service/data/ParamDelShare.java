/*
 * Names an endpoint, its gatewayId, and a list of shareTo users whose shares of that endpoint are
 * to be removed.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import java.util.List;

public class ParamDelShare {

    public String endpointId;
    public String gatewayId;
    /**
     * Several users can be named at once; the list stays null until set.
     */
    public List<String> shareTo;

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public List<String> getShareTo() {
        return shareTo;
    }

    public void setShareTo(List<String> shareTo) {
        this.shareTo = shareTo;
    }
}
