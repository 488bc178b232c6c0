/*
 * Writes log lines at debug, info, warn and error levels under one fixed tag. d and log are other
 * names for debug, and a null message is logged as the text null.
 */
package com.norvidor.lite.magichome.common;

import android.util.Log;

/**
 * The legacy program's log, under one tag.
 */
public class Logger {

    private static final String TAG = "MagicHome";

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        debug(msg);
    }

    public static void log(String msg) {
        debug(msg);
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
