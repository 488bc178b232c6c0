package com.norvidor.lite.magichome.common.app;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.storage.KeyValueStore;

/**
 * Small app-wide records.
 */
public class AppUtils {

    /** Keeps the text of the last QR code scanned. */
    public static class ScanRecorder {
        public static void record(String text) {
            KeyValueStore.getInstance(MainApplication.context).put("lastScan", text);
        }
    }
}
