/*
 * Stores and reads strings, ints and booleans in one private preferences file named by FILE. The
 * file is reached through the application context, so any context leads to the same file. Writes
 * go through apply(), which queues the disk write rather than waiting for it, while later reads
 * already see the new value.
 */
package cn.com.broadlink.tool.libs.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

/** Small values kept across runs, in one preferences file of the app. */
public class BLPreferencesUtils {

    private static final String FILE = "BLPreferences";

    private BLPreferencesUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /** The stored text, or null. */
    public static String getString(Context context, String key) {
        return sp(context).getString(key, null);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    /** The stored number, or -1. */
    public static int getInt(Context context, String key) {
        // With -1 as the default, a stored -1 cannot be told apart from a missing key; use the
        // three-argument form where -1 is a real value.
        return getInt(context, key, -1);
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    /** The stored flag, or false. */
    public static boolean getBoolean(Context context, String key) {
        // A stored false and a missing key read the same here.
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
