package com.norvidor.lite.magichome;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import cn.com.broadlink.sdk.BLLet;

import com.bumptech.glide.request.target.ViewTarget;
import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import com.norvidor.lite.magichome.common.Logger;
import com.norvidor.lite.magichome.common.UrlUtils;
import com.norvidor.lite.magichome.common.app.AppState;
import com.norvidor.lite.magichome.common.app.BLDeviceManager;
import com.norvidor.lite.magichome.common.app.UserSession;
import com.norvidor.lite.magichome.db.data.BLFamilyInfo;
import com.norvidor.lite.magichome.http.data.BLApiUrls;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The legacy program's application: holds the state its screens share (current family, pending
 * configuration values, worker pools), counts started activities and starts the device SDK.
 */
public class MainApplication extends Application {

    /** Application context, set in onCreate. */
    public static Context context;

    /** The family the home screen shows; null until a family is loaded after login. */
    public static volatile BLFamilyInfo currentFamilyInfo;

    /** Worker pool of the screens' AsyncTasks. */
    public static ExecutorService threadPool = Executors.newFixedThreadPool(5);

    /** Unbounded pool for long running device tasks. */
    public static ExecutorService FULL_TASK_EXECUTOR = Executors.newCachedThreadPool();

    /** Device type picked on the product list for the configuration screens. */
    public static String pendingId;

    /** Wi-Fi SSID kept while a device is configured. */
    public static String pendingToken;

    /** SSID of the device's access point during AP configuration. */
    public static String mCurrentAPSsid;

    /** Device type of the AP configuration in progress. */
    public static String mCurrentDevType;

    /** SSID picked on the local Wi-Fi list. */
    public static String appVersion;

    /** System variant: "sys_miui", "sys_flyme" or "sys_other". */
    public static String uuid = "sys_other";

    /** True on screens narrower than 720 px. */
    public static boolean isSmallScreen;

    /** Location of the phone for the device pages: city, address, longitude, latitude. */
    public static String pendingMessage;
    public static String statusText;
    public static String savedScale;
    public static String savedDensity;

    /** Activities started and not yet stopped; 0 means the app is in the background. */
    public static int startedActivityCount;

    // The device list keeps a loaded icon as its view's tag, so Glide keeps its request under an id, once a process.
    static {
        ViewTarget.setTagId(R.id.glide_tag);
    }

    public BLDeviceManager mBLDeviceManager;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AppState.screenWidth = metrics.widthPixels;
        isSmallScreen = metrics.widthPixels < 720;
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            AppState.statusBarHeight = getResources().getDimensionPixelSize(statusBarId);
        }
        uuid = systemType();

        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { startedActivityCount++; }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { startedActivityCount--; }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });

        BLLet.init(this);
        // The cloud hosts are the licence's own (BLApiUrls' "%s"), sent where the cloud.base setting points.
        BLApiUrls.init(UrlUtils.formatUrl(String.format(BLApiUrls.CLOUD_NEW_BASE, BLLet.getLicenseId())));
        mBLDeviceManager = BLDeviceManager.getInstance(this);
        startProbing();
        Logger.info("MainApplication started, user " + UserSession.getInstance().getUserId());
    }

    /**
     * Every 2 s hands the devices the SDK sees on the local network to BLDeviceManager, which the
     * pairing screens read (a sighting counts for 15 s).
     */
    private void startProbing() {
        new Timer("device-probe", true).schedule(new TimerTask() {
            @Override
            public void run() {
                for (BLDNADevice device : BLLet.Controller.probeList()) {
                    mBLDeviceManager.scanNewDevice(device, false);
                }
            }
        }, 0, 2000);
    }

    private static String systemType() {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains("xiaomi")) {
            return "sys_miui";
        }
        if (manufacturer.contains("meizu")) {
            return "sys_flyme";
        }
        return "sys_other";
    }
}
