package com.norvidor.lite.magichome.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a profile's service codes. A code is "category.subcategory.protocol", e.g. "1.1.15": the
 * first two parts name the kind of device, the last the radio protocol it speaks.
 */
public class BLDevSrvConstans {

    public static final String CATEGORY_LIGHT   = "1.1";
    public static final String CATEGORY_SOCKET  = "1.2";
    public static final String CATEGORY_RM      = "2.1";
    public static final String CATEGORY_GATEWAY = "3.1";

    /** Protocol of devices on Wi-Fi; sub-devices speak the gateway's protocols. */
    public static final String PROTOCOL_WIFI = "1";

    private static String firstSrv(BLDevProfileInfo profile) {
        if (profile == null || profile.getSrvs() == null || profile.getSrvs().isEmpty()) {
            return null;
        }
        return profile.getSrvs().get(0);
    }

    private static String category(String srv) {
        if (srv == null) {
            return null;
        }
        int last = srv.lastIndexOf('.');
        return last > 0 ? srv.substring(0, last) : srv;
    }

    /** The kind of device ("1.1" for a light), or null without a profile. */
    public static String getCategory(BLDevProfileInfo profile) {
        return category(firstSrv(profile));
    }

    /** The protocol part of the first service code, "" when there is none. */
    public static String getDevProtocol(List<String> srvs) {
        if (srvs == null || srvs.isEmpty() || srvs.get(0) == null) {
            return "";
        }
        String srv = srvs.get(0);
        return srv.substring(srv.lastIndexOf('.') + 1);
    }

    public static boolean isLightCategory(BLDevProfileInfo profile) {
        return CATEGORY_LIGHT.equals(getCategory(profile));
    }

    public static boolean isGetway(BLDevProfileInfo profile) {
        return CATEGORY_GATEWAY.equals(getCategory(profile));
    }

    public static boolean isRM(BLDevProfileInfo profile) {
        return profile != null && isRMCategory(profile.getSrvs());
    }

    public static boolean isRMCategory(List<String> srvs) {
        if (srvs != null) {
            for (String srv : srvs) {
                if (CATEGORY_RM.equals(category(srv))) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isWiFi(BLDevProfileInfo profile) {
        return PROTOCOL_WIFI.equals(getDevProtocol(profile == null ? null : profile.getSrvs()));
    }

    /** The device has a power switch ("pwr" interface). */
    public static boolean isSupportPower(BLDevProfileInfo profile) {
        return hasIntf(profile, "pwr");
    }

    /** Some interface can act in a linkage. */
    public static boolean isIFTTTCategory(List<String> intfs) {
        return intfs != null && !intfs.isEmpty();
    }

    /** The parameter groups of a load device, or null when the profile has none. */
    public static ArrayList<BLDevParamsGroupInfo> getGroup(BLDevProfileInfo profile) {
        if (profile == null || profile.getGroup() == null || profile.getGroup().isEmpty()) {
            return null;
        }
        return profile.getGroup();
    }

    private static boolean hasIntf(BLDevProfileInfo profile, String intf) {
        if (profile == null || profile.getSuids() == null) {
            return false;
        }
        for (BLDevSuidInfo suid : profile.getSuids()) {
            if (suid.getIntfsList().contains(intf)) {
                return true;
            }
        }
        return false;
    }
}
