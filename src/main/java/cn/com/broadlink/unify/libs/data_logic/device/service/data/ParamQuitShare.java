/*
 * Names an endpoint, its gatewayId and the shareFrom user who shared it; shareFrom matches the
 * field of the same name in the shared-device list entries.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

public class ParamQuitShare {

    public String endpointId;
    public String gatewayId;
    public String shareFrom;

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

    public String getShareFrom() {
        return shareFrom;
    }

    public void setShareFrom(String shareFrom) {
        this.shareFrom = shareFrom;
    }
}
