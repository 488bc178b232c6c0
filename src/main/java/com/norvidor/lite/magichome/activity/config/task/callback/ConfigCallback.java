package com.norvidor.lite.magichome.activity.config.task.callback;

import android.app.Activity;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.norvidor.lite.magichome.activity.config.service.DeviceScannerExecutor;

import java.util.ArrayList;

/**
 * What the configuration screen hears from a ConfigTask, on its UI thread: the progress (0-100) with
 * the devices found once the scan ends (an empty list when none was found in time), and whether the
 * device's hotspot took the Wi-Fi settings (AP mode). Devices the scan could not tell apart from
 * known ones are reported as found.
 */
public abstract class ConfigCallback extends DeviceScannerExecutor.ConfigListener {
    private Activity activity;

    public ConfigCallback(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /** Sends the callbacks to this (newly shown) screen. */
    public void attach(Activity activity) {
        this.activity = activity;
        setActivity(activity);
    }

    public abstract void onProgress(int progress, ArrayList<BLDNADevice> deviceList);

    @Override
    public abstract void onConfigAPLinked(boolean isLinked);

    @Override
    public void onConfigChanged(int percent, ArrayList<BLDNADevice> deviceArrayList) {
        onProgress(percent, deviceArrayList);
    }

    @Override
    public void onConfigUnknownDevice(ArrayList<BLDNADevice> deviceArrayList) {
        onProgress(100, deviceArrayList);
    }

    /** Reports the AP link result on the screen's UI thread; dropped when the screen is gone. */
    public void dispatchAPLinked(final boolean isLinked) {
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onConfigAPLinked(isLinked);
                }
            });
        }
    }
}
