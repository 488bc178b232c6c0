package com.norvidor.lite.magichome.common.app;

import android.content.Context;

import cn.com.broadlink.sdk.result.controller.BLResourceVersion;

import java.util.List;

/**
 * A device page's resources (the device script and the H5 UI package of a pid), on BLSDKUtils:
 * downloads what is missing or out of date, and tells the server's versions apart from what is
 * installed.
 */
public class PackageDownloader {
    private static PackageDownloader instance;

    private final BLSDKUtils sdkUtils;

    /** Hears a download of a pid's resources: its start, then (on the main thread) its end. */
    public interface DownloadListener {
        void onStart();

        void onFinish(boolean isSuccess);
    }

    public PackageDownloader(Context context) {
        sdkUtils = BLSDKUtils.getInstance(context.getApplicationContext());
    }

    public static synchronized PackageDownloader getInstance(Context context) {
        if (instance == null) {
            instance = new PackageDownloader(context);
        }
        return instance;
    }

    /** Downloads the pid's script and UI where they are missing or not the server's version. */
    public void downloadResource(String pid, final DownloadListener listener) {
        sdkUtils.downLoadDevUiScriptAsync(pid, new BLSDKUtils.OnDeviceResourceDownloadListener() {
            @Override
            public void onStart() {
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onComplete(boolean b) {
                if (listener != null) {
                    listener.onFinish(b);
                }
            }
        });
    }

    /** The server's script versions of the pids; null when the server gives none. */
    public List<BLResourceVersion> queryRemoteVersions(List<String> pids) {
        return sdkUtils.queryDevListLuaNewVerison(pids);
    }

    /** The server's UI package versions of the pids; null when the server gives none. */
    public List<BLResourceVersion> queryLocalVersions(List<String> pids) {
        return sdkUtils.queryDevListUiNewVerison(pids);
    }

    /** True when the pid's script is (or has now been brought) at the version; blocks while downloading. */
    public boolean isUpToDate(String pid, String version) {
        return sdkUtils.chekVerionAndDownloadScript(pid, version);
    }

    /** True when the pid's UI package is (or has now been) installed at the version; blocks while downloading. */
    public boolean isInstalled(String pid, String version) {
        return sdkUtils.chekVerionAndDownloadUI(pid, version);
    }
}
