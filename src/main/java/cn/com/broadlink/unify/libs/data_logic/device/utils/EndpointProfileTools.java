package cn.com.broadlink.unify.libs.data_logic.device.utils;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.cache.ProductDataCacheProvider;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads product profiles. A service (srv) is written "protocol.category.version", e.g. "1.3.1":
 * the protocol is how the device is reached (e.g. "1" Wi-Fi, "16" Fastcon), the category what it is.
 */
public class EndpointProfileTools {

    /**
     * Interface an IR (RM) device offers for sending learnt codes.
     */
    public static final String INTF_IRDA = "irda";

    public static String profileStrByPid(String pid) {
        BLProductInfo productInfo = ProductDataCacheProvider.getInstance().productInfo(pid);
        return productInfo != null ? productInfo.getProfile() : null;
    }

    public static BLProductProfileInfo profileInfoByPid(String pid) {
        return BLProductProfileParser.parseObject(profileStrByPid(pid));
    }

    /**
     * The profile of a cached endpoint's product; null for an unknown endpoint.
     */
    public static BLProductProfileInfo profileInfoByDid(String did) {
        BLEndpointInfo endpointInfo = new DBEndpointHelper(AppDBHelper.class).endpointInfo(did);
        return endpointInfo != null ? profileInfoByPid(endpointInfo.getProductId()) : null;
    }

    private static String[] srvParts(List<String> srvs) {
        if (srvs == null || srvs.isEmpty() || srvs.get(0) == null) {
            return null;
        }
        return srvs.get(0).split("\\.");
    }

    /**
     * "protocol.category" of the first service, e.g. "1.3" for "1.3.1".
     */
    public static String getDevCategory(List<String> srvs) {
        String[] parts = srvParts(srvs);
        if (parts == null || parts.length < 2) {
            return null;
        }
        return parts[0] + "." + parts[1];
    }

    /**
     * The protocol of the first service, e.g. "1" for "1.3.1".
     */
    public static String getDevProtocol(List<String> srvs) {
        String[] parts = srvParts(srvs);
        return parts != null ? parts[0] : null;
    }

    /**
     * The protocols of all services, each once.
     */
    public static List<String> getDevProtocols(List<String> srvs) {
        if (srvs == null) {
            return null;
        }
        List<String> protocols = new ArrayList<>();
        for (String srv : srvs) {
            String protocol = srv.split("\\.")[0];
            if (!protocols.contains(protocol)) {
                protocols.add(protocol);
            }
        }
        return protocols;
    }

    public static boolean isGetway(String pid) {
        return EndpointProtocolTools.isGateway(profileInfoByPid(pid));
    }

    /**
     * An RM device sends IR codes: its profile offers the irda interface.
     */
    public static boolean isRMDevice(BLProductProfileInfo profileInfo) {
        if (profileInfo == null || profileInfo.getSuids() == null) {
            return false;
        }
        for (BLProductProfileInfo.SuidInfo suidInfo : profileInfo.getSuids()) {
            if (suidInfo.getIntfs() != null && suidInfo.getIntfs().containsKey(INTF_IRDA)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An RM device that hangs under a gateway.
     */
    public static boolean isRMSubDev(String pid) {
        BLProductProfileInfo profileInfo = profileInfoByPid(pid);
        return profileInfo != null && profileInfo.getIssubdev() == 1 && isRMDevice(profileInfo);
    }
}
