/*
 * Names the endpoint, by endpointId together with gatewayId, for which a share QR code is asked.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

public class ParamGetQrCode {

    public String endpointId;
    public String gatewayId;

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
}
