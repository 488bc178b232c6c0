package cn.com.broadlink.tool.libs.common.ui;

import android.app.Application;
import android.util.DisplayMetrics;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/**
 * The application base: it registers itself with BLAppUtils (which then follows the live
 * activities) and fills BLSettings with the screen size, status bar height and storage folder.
 */
public class BLBaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BLAppUtils.init(this);
        initSettings();
    }

    private void initSettings() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        BLSettings.P_WIDTH = dm.widthPixels;
        BLSettings.P_HEIGHT = dm.heightPixels;
        int statusId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        BLSettings.STATUS_HEIGHT = statusId > 0 ? getResources().getDimensionPixelSize(statusId) : 0;
        BLSettings.BASE_PATH = getFilesDir().getAbsolutePath();
    }

    /** Closes every screen of the app, newest first. */
    public void exitApp() {
        BLAppUtils.finishAllActivity();
    }
}
