package com.norvidor.lite.magichome.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.norvidor.lite.magichome.MainApplication;
import com.norvidor.lite.magichome.common.app.PackageDownloader;
import com.norvidor.lite.magichome.db.DatabaseHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Parent of the legacy screens: keeps the screen in ActivityStack, lends it the local database,
 * and gives the back action one place (back, which leaves through onBackAction).
 */
public class BaseActivity extends AppCompatActivity {

    /** Whether the screen draws under a transparent status bar. */
    public static class ImmersiveHelper {
        private final boolean immersive;

        public ImmersiveHelper(boolean immersive) {
            this.immersive = immersive;
        }

        public boolean isImmersive() {
            return immersive;
        }
    }

    /**
     * The legacy screens that are open, oldest first (onCreate adds, onDestroy removes), so a
     * screen can close the others, e.g. on logout; and the downloader of device page packages
     * they share.
     */
    public static class ActivityStack {

        public static final List<Activity> activities = new CopyOnWriteArrayList<>();

        public static PackageDownloader packageDownloader;

        /** Called when the home screen opens for a signed-in user. */
        public static void init() {
            if (packageDownloader == null) {
                packageDownloader = PackageDownloader.getInstance(MainApplication.context);
            }
        }

        /** Closes every open screen. */
        public static void release() {
            for (Activity activity : activities) {
                activity.finish();
            }
            activities.clear();
        }
    }

    /** The legacy screens keep the system status bar. */
    protected ImmersiveHelper immersiveHelper = new ImmersiveHelper(false);

    private volatile DatabaseHelper databaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.activities.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.activities.remove(this);
        if (databaseHelper != null) {
            OpenHelperManager.releaseHelper();
            databaseHelper = null;
        }
    }

    /** The local database; taken on first use and released when the screen is destroyed. */
    public DatabaseHelper getHelper() {
        if (databaseHelper == null) {
            databaseHelper = OpenHelperManager.getHelper(this, DatabaseHelper.class);
        }
        return databaseHelper;
    }

    /** Leaves the screen (the title bar's back button and the back key come here). */
    protected void back() {
        onBackAction();
    }

    protected void onBackAction() {
        finish();
    }

    /** Called when a touch ends; screens that track presses override it. */
    protected void onTouchReleased() {
    }

    /** True when the touch falls inside the view on screen. */
    protected boolean isTouchInView(View view, MotionEvent event) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        Rect rect = new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }
}
