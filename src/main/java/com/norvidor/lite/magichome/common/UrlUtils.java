package com.norvidor.lite.magichome.common;

import java.net.URI;

/**
 * Urls of the cloud. When the system property cloud.base is set (a local stand-in server), the
 * scheme, host and port of a url are replaced by it; path and query are kept.
 */
public class UrlUtils {

    public static String formatUrl(String url) {
        String base = System.getProperty("cloud.base");
        if (url == null || base == null || base.isEmpty()) {
            return url;
        }
        try {
            URI uri = URI.create(url.trim());
            if (uri.getHost() == null) {
                return url;
            }
            String rest = uri.getRawPath() == null ? "" : uri.getRawPath();
            if (uri.getRawQuery() != null) {
                rest += "?" + uri.getRawQuery();
            }
            return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + rest;
        } catch (IllegalArgumentException e) {
            return url;
        }
    }
}
