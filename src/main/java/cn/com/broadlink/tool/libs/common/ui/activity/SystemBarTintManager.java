package cn.com.broadlink.tool.libs.common.ui.activity;

import android.app.Activity;
import android.view.WindowManager;

import cn.com.broadlink.tool.libs.common.constants.BLSettings;

/** What a screen knows about the status bar drawn over its window. */
public class SystemBarTintManager {

    private final boolean mStatusBarAvailable;

    public SystemBarTintManager(Activity activity) {
        boolean fullScreen = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
        mStatusBarAvailable = !fullScreen && BLSettings.STATUS_HEIGHT > 0;
    }

    /** Whether the window has a status bar (not full screen, and the device has one). */
    public boolean isStatusBarAvailable() {
        return mStatusBarAvailable;
    }
}
