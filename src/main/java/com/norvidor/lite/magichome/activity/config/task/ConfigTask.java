package com.norvidor.lite.magichome.activity.config.task;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.activity.BaseActivity;
import com.norvidor.lite.magichome.activity.config.service.ConfigExecutor;
import com.norvidor.lite.magichome.activity.config.service.DeviceScannerExecutor;
import com.norvidor.lite.magichome.activity.config.task.callback.ConfigCallback;
import com.norvidor.lite.magichome.http.data.ProductInfoResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One pairing run of the configuration screen, on a ConfigExecutor: smart config (the SDK sends the
 * Wi-Fi settings while the scanner looks for the device), AP mode (settings through the device's
 * hotspot, then, once the phone is back on the home Wi-Fi, the scan) or a scan for sub-devices.
 * A run that cannot start ends at once: smart config with 100 % and no device, AP mode with a
 * failed link.
 */
public class ConfigTask {
    private final ConfigExecutor executor;
    private final ConfigCallback callback;

    public ConfigTask(MainApplication application, ProductInfoResult.ProductDninfo productInfo, String ssid,
            String password, ConfigCallback callback, List<BLDNADevice> familyDevices, BaseActivity activity) {
        this.callback = callback;
        this.executor = new ConfigExecutor(application, productInfo, ssid, password, callback,
                familyDevices == null ? new ArrayList<BLDNADevice>() : familyDevices, activity);
    }

    public void startSmartConfig(int version) {
        if (!executor.startConfigCommon(version)) {
            callback.dispatchChanged(100, new ArrayList<BLDNADevice>());
        }
    }

    public void startApConfig() {
        if (!executor.startConfigAPTask()) {
            callback.dispatchAPLinked(false);
        }
    }

    /** The second AP step: scans for the device that took the settings. */
    public void resumeApConfig() {
        if (!executor.startConfigAPScan()) {
            callback.dispatchChanged(100, new ArrayList<BLDNADevice>());
        }
    }

    public void startSubDeviceConfig(ProductInfoResult.ProductDninfo productInfo,
            DeviceScannerExecutor.ConfigDeviceListener listener) {
        executor.startScanWithCacheList(productInfo, listener);
    }

    public void stopConfig() {
        executor.stopConfig();
    }
}
