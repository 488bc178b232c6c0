package cn.com.broadlink.tool.libs.common.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

/** The phone's network and Wi-Fi state. */
public class BLNetworkUtils {

    private BLNetworkUtils() {
    }

    /** Whether any network is connected. */
    @SuppressWarnings("deprecation")
    public static boolean checkNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static WifiInfo wifiInfo(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    /** The SSID of the joined Wi-Fi without quotes; "" when none is joined. */
    public static String wifiSSID(Context context) {
        WifiInfo info = wifiInfo(context);
        String ssid = info == null ? null : info.getSSID();
        if (ssid == null || ssid.equals(WifiManager.UNKNOWN_SSID) || ssid.equals("0x")) {
            return "";
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** Whether the joined Wi-Fi runs on the 5 GHz band. */
    public static boolean wifiIs5G(Context context) {
        WifiInfo info = wifiInfo(context);
        int frequency = info == null ? 0 : info.getFrequency();
        return frequency > 4900 && frequency < 5900;
    }

    /** The phone's IPv4 address on the Wi-Fi, e.g. "192.168.1.5"; null when none. */
    @SuppressWarnings("deprecation")
    public static String localIp(Context context) {
        WifiInfo info = wifiInfo(context);
        int ip = info == null ? 0 : info.getIpAddress();
        return ip == 0 ? null : Formatter.formatIpAddress(ip);
    }

    /** The MAC (BSSID) of the joined access point; null when none. */
    public static String wifiGateWayMac(Context context) {
        WifiInfo info = wifiInfo(context);
        return info == null ? null : info.getBSSID();
    }
}
