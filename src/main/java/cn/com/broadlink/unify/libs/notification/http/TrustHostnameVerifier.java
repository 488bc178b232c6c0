package cn.com.broadlink.unify.libs.notification.http;

import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Accepts a host named in the list; with no list, the platform's standard check decides.
 */
public class TrustHostnameVerifier implements HostnameVerifier {

    public List<String> mHostList;

    public TrustHostnameVerifier(List<String> hostList) {
        mHostList = hostList;
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        if (mHostList != null && mHostList.contains(hostname)) {
            return true;
        }
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }
}
