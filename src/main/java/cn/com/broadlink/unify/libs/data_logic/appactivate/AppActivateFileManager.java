package cn.com.broadlink.unify.libs.data_logic.appactivate;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

import java.io.File;

/**
 * Files of the app's activation (scan-to-activate): the activation record and the pictures the
 * activation brings (start-page background, app icon on the about page). They live in the app's
 * private "app_activate" folder; without the record the app is not activated.
 */
public class AppActivateFileManager {

    public static final String FOLDER            = "app_activate";
    public static final String FILE_ACTIVATE     = "activate.json";
    public static final String FILE_GUIDE_BG     = "guide_background.png";
    public static final String FILE_ABOUT_ICON   = "about_app_icon.png";

    private static volatile AppActivateFileManager sInstance;

    private AppActivateFileManager() {
    }

    public static AppActivateFileManager getInstance() {
        if (sInstance == null) {
            synchronized (AppActivateFileManager.class) {
                if (sInstance == null) {
                    sInstance = new AppActivateFileManager();
                }
            }
        }
        return sInstance;
    }

    private File file(String name) {
        return new File(new File(BLAppUtils.getApp().getFilesDir(), FOLDER), name);
    }

    public boolean isAppActivate() {
        return file(FILE_ACTIVATE).isFile();
    }

    /**
     * Path of the start-page background, or null when the activation brought none.
     */
    public String guideBackground() {
        File bg = file(FILE_GUIDE_BG);
        return bg.isFile() ? bg.getAbsolutePath() : null;
    }

    /**
     * Path of the about-page app icon, or null when the activation brought none.
     */
    public String aboutAppIcon() {
        File icon = file(FILE_ABOUT_ICON);
        return icon.isFile() ? icon.getAbsolutePath() : null;
    }
}
