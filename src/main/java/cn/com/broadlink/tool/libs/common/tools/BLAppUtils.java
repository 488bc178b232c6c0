package cn.com.broadlink.tool.libs.common.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application and the list of its live activities, oldest first. BLBaseApplication
 * calls init when it is created.
 */
public class BLAppUtils {

    private static Application sApp;

    private static final List<Activity> sActivityList = new ArrayList<>();

    private static int sStartedCount;

    private static final Application.ActivityLifecycleCallbacks CALLBACKS = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            sActivityList.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            sStartedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            sStartedCount--;
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            sActivityList.remove(activity);
        }
    };

    private BLAppUtils() {
    }

    public static void init(Application app) {
        if (sApp != null) {
            sApp.unregisterActivityLifecycleCallbacks(CALLBACKS);
        }
        sApp = app;
        sActivityList.clear();
        sStartedCount = 0;
        app.registerActivityLifecycleCallbacks(CALLBACKS);
    }

    /**
     * The application. When the running application is another than the one registered (no
     * BLBaseApplication started this class, or the process has a new application), the running
     * one is registered on first use.
     */
    public static Application getApp() {
        Application current = currentApplication();
        if (current != null && current != sApp) {
            init(current);
        }
        return sApp;
    }

    private static Method sCurrentApplication;

    private static Application currentApplication() {
        try {
            if (sCurrentApplication == null) {
                sCurrentApplication = Class.forName("android.app.ActivityThread").getMethod("currentApplication");
            }
            Object app = sCurrentApplication.invoke(null);
            return app instanceof Application ? (Application) app : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** The live activities, oldest first. */
    public static List<Activity> getActivityList() {
        return sActivityList;
    }

    /** Whether an activity of the class with this name is alive. */
    public static boolean activityAlive(String className) {
        for (Activity activity : sActivityList) {
            if (activity.getClass().getName().equals(className) && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** Whether a process of the package runs on the device. */
    public static boolean isAppaLive(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.processName.equals(packageName) || info.processName.startsWith(packageName + ":")) {
                    return true;
                }
            }
        }
        return context.getPackageName().equals(packageName) && !sActivityList.isEmpty();
    }

    /** Whether one of the app's activities is started (visible). */
    public static boolean isAppForeground() {
        return sStartedCount > 0;
    }

    /** Finishes every live activity, newest first. */
    public static void finishAllActivity() {
        for (int i = sActivityList.size() - 1; i >= 0; i--) {
            sActivityList.get(i).finish();
        }
    }
}
