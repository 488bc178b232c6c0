/*
 * Finds the status bar height once, at construction. It uses the value kept in AppState when that
 * is not zero, otherwise the platform's status_bar_height dimension, or 0 when that resource is
 * missing. The result is held in an immutable Config.
 */
package com.norvidor.lite.magichome.common;

import android.app.Activity;

import com.norvidor.lite.magichome.common.app.AppState;

/**
 * The status bar measures a device page hands its script.
 */
public class StatusBarHelper {

    private final Config config;

    public StatusBarHelper(Activity activity) {
        int height = AppState.statusBarHeight;
        if (height == 0) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        }
        config = new Config(height);
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        private final int statusBarHeight;

        Config(int statusBarHeight) {
            this.statusBarHeight = statusBarHeight;
        }

        public int getStatusBarHeight() {
            return statusBarHeight;
        }
    }
}
