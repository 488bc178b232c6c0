package com.norvidor.lite.magichome.common;

import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Joins the phone to a Wi-Fi network, e.g. a device's own hotspot during AP configuration.
 */
public class BLWifiManagerUtils {

    /** Open network. */
    public static final int TYPE_NONE = 0;
    /** WPA/WPA2 with a passphrase. */
    public static final int TYPE_WPA = 1;

    private final WifiManager wifiManager;

    public BLWifiManagerUtils(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    /** Adds the network and switches to it; true when the switch was accepted. */
    public boolean connectAPWifi(String ssid, String password, int type) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (type == TYPE_NONE) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        }
        int networkId = wifiManager.addNetwork(config);
        return networkId != -1 && wifiManager.enableNetwork(networkId, true);
    }
}
