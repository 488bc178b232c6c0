package com.norvidor.lite.magichome.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small text values kept across starts (e.g. when the device list was last refreshed).
 */
public class KeyValueStore {

    private static KeyValueStore instance;

    private final SharedPreferences prefs;

    private KeyValueStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("magicHomeKeyValues", Context.MODE_PRIVATE);
    }

    public static synchronized KeyValueStore getInstance(Context context) {
        if (instance == null) {
            instance = new KeyValueStore(context);
        }
        return instance;
    }

    public void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** The value, or null when none is kept. */
    public String get(String key) {
        return prefs.getString(key, null);
    }
}
