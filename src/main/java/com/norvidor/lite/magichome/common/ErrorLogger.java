package com.norvidor.lite.magichome.common;

import android.util.Log;

/**
 * Log lines under a caller's tag (device pages, QR scans).
 */
public class ErrorLogger {

    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Exception e) {
        Log.e(tag, String.valueOf(msg), e);
    }
}
