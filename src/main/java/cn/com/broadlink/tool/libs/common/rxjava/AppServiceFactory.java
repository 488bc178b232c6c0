package cn.com.broadlink.tool.libs.common.rxjava;

import android.text.TextUtils;

/**
 * Where the app's cloud services are. HSOT is the selected server's host; BASE_URL and
 * SCENE_WEB_SOCKET_URL are built from it. When the Java system property {@code cloud.base} is set
 * (e.g. {@code http://127.0.0.1:18080}), requests go there instead: scheme, host and port are
 * replaced, path and query kept. The scene status socket likewise follows {@code scene.ws.base}.
 */
public class AppServiceFactory {

    /** The property that points the service hosts at another server. */
    public static final String CLOUD_BASE_PROPERTY = "cloud.base";

    /** The property that points the scene status socket at another server. */
    public static final String SCENE_WS_BASE_PROPERTY = "scene.ws.base";

    /** The selected server's host. */
    public static String HSOT = "app-service.cloud.example";

    /** The root URL of the app's services. */
    public static String BASE_URL = redirect("https://" + HSOT);

    /** The socket that reports scene execution. */
    public static String SCENE_WEB_SOCKET_URL = sceneWebSocketUrl(HSOT);

    /** The scene status socket of the server host; it follows {@code scene.ws.base} when that is set. */
    public static String sceneWebSocketUrl(String host) {
        return redirectTo(System.getProperty(SCENE_WS_BASE_PROPERTY), "wss://" + host + "/ec4/v1/scene/ws");
    }

    /**
     * A full URL for a resource address the cloud gave: a relative path is put under BASE_URL, and
     * the host follows {@code cloud.base}. Null and empty stay as they are.
     */
    public static String urlCorrect(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (!url.contains("://")) {
            url = BASE_URL + (url.startsWith("/") ? "" : "/") + url;
        }
        return redirect(url);
    }

    /** The URL sent to {@code cloud.base} when that is set; else unchanged. */
    static String redirect(String url) {
        return redirectTo(System.getProperty(CLOUD_BASE_PROPERTY), url);
    }

    /** The URL with its scheme, host and port taken from base (path and query kept); base null = unchanged. */
    static String redirectTo(String base, String url) {
        if (TextUtils.isEmpty(base) || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', schemeEnd + 3);
        int queryStart = url.indexOf('?', schemeEnd + 3);
        if (pathStart < 0 || (queryStart >= 0 && queryStart < pathStart)) {
            pathStart = queryStart;
        }
        String rest = pathStart < 0 ? "" : url.substring(pathStart);
        String root = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        return root + rest;
    }
}
