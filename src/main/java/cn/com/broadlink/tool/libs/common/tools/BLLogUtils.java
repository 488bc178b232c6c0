/*
 * Each log level has a one-argument form that forwards with the shared TAG, and a tag form that
 * calls android.util.Log directly.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.util.Log;

/** The app's log lines, under the tag "BLLog" unless a tag is given. */
public class BLLogUtils {

    private static final String TAG = "BLLog";

    private BLLogUtils() {
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", so Log is never handed a null
        // message.
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * The throwable's stack trace is logged after the message.
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
