package cn.com.broadlink.tool.libs.common.tools;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.util.List;

/** Scans for and joins Wi-Fi networks through the system WifiManager it wraps. */
public class BLWifiManager {

    /** Open network. */
    public static final int CIPHER_NONE = 0;
    /** WEP. */
    public static final int CIPHER_WEP = 1;
    /** WPA/WPA2 (PSK). */
    public static final int CIPHER_WPA = 2;

    private final WifiManager mWifiManager;

    public BLWifiManager(WifiManager wifiManager) {
        mWifiManager = wifiManager;
    }

    public WifiManager wifiManager() {
        return mWifiManager;
    }

    public int getWifiState() {
        return mWifiManager.getWifiState();
    }

    /** Starts a scan; false when the system refuses. Results come with SCAN_RESULTS_AVAILABLE. */
    public boolean startStan() {
        return mWifiManager.startScan();
    }

    /** The cipher of a network from its scan capabilities, e.g. "[WPA2-PSK-CCMP][ESS]". */
    public int wifiCipherType(String capabilities) {
        if (TextUtils.isEmpty(capabilities)) {
            return CIPHER_NONE;
        }
        if (capabilities.contains("WPA")) {
            return CIPHER_WPA;
        }
        if (capabilities.contains("WEP")) {
            return CIPHER_WEP;
        }
        return CIPHER_NONE;
    }

    /** Joins an open network found by a scan (a device's own access point). */
    public boolean connectWIFI(ScanResult scanResult) {
        return connectWIFI(scanResult.SSID, null, wifiCipherType(scanResult.capabilities));
    }

    /** Joins the network with the password and cipher; false when the system refuses. */
    @SuppressWarnings("deprecation")
    public boolean connectWIFI(String ssid, String password, int cipherType) {
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        if (cipherType == CIPHER_WPA) {
            config.preSharedKey = "\"" + password + "\"";
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else if (cipherType == CIPHER_WEP) {
            config.wepKeys[0] = "\"" + password + "\"";
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        int netId = -1;
        List<WifiConfiguration> configured = mWifiManager.getConfiguredNetworks();
        if (configured != null) {
            for (WifiConfiguration existing : configured) {
                if (config.SSID.equals(existing.SSID)) {
                    config.networkId = existing.networkId;
                    netId = mWifiManager.updateNetwork(config);
                    if (netId == -1) {
                        netId = existing.networkId;
                    }
                    break;
                }
            }
        }
        if (netId == -1) {
            netId = mWifiManager.addNetwork(config);
        }
        return netId != -1 && mWifiManager.enableNetwork(netId, true);
    }
}
