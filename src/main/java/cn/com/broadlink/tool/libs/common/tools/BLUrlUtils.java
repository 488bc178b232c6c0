package cn.com.broadlink.tool.libs.common.tools;

import java.net.InetAddress;
import java.net.URI;

/** URL and host helpers. */
public class BLUrlUtils {

    private BLUrlUtils() {
    }

    /** The host of the URL, e.g. "fw.example.com" for "http://fw.example.com/a.bin"; null if none. */
    public static String host(String url) {
        if (url == null) {
            return null;
        }
        try {
            return new URI(url.trim()).getHost();
        } catch (Exception e) {
            return null;
        }
    }

    /** The address the host name resolves to; null when it does not resolve. */
    public static String hostInetAddress(String host) {
        if (host == null || host.isEmpty()) {
            return null;
        }
        try {
            return InetAddress.getByName(host).getHostAddress();
        } catch (Exception e) {
            return null;
        }
    }
}
