package cn.com.broadlink.unify.libs.data_logic.device.utils;

import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import java.util.List;

/**
 * Protocol checks on product profiles. A gateway lists the sub-device protocols it hosts in
 * the profile's protocol field.
 */
public class EndpointProtocolTools {

    public static boolean isGateway(BLProductProfileInfo profileInfo) {
        return profileInfo != null && profileInfo.getProtocol() != null && !profileInfo.getProtocol().isEmpty();
    }

    public static boolean gatewayContainsProtocols(BLProductProfileInfo profileInfo, String protocol) {
        return isGateway(profileInfo) && profileInfo.getProtocol().contains(protocol);
    }

    /**
     * True when the gateway hosts any of the protocols.
     */
    public static boolean gatewayContainsProtocols(BLProductProfileInfo profileInfo, List<String> protocols) {
        if (!isGateway(profileInfo) || protocols == null) {
            return false;
        }
        for (String protocol : protocols) {
            if (profileInfo.getProtocol().contains(protocol)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when one of the device's own services uses the protocol.
     */
    public static boolean containsProtocols(BLProductProfileInfo profileInfo, String protocol) {
        if (profileInfo == null) {
            return false;
        }
        List<String> protocols = EndpointProfileTools.getDevProtocols(profileInfo.getSrvs());
        return protocols != null && protocols.contains(protocol);
    }
}
