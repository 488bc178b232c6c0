package cn.com.broadlink.unify.libs.data_privacy;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/**
 * Where the app keeps the files it writes for itself (downloaded resources, lists it remembers):
 * inside the app's private cache folder, so they go with the app's data.
 */
public class LocalFileManager {

    public static final String CACHE_PATH = BLAppUtils.getApp().getCacheDir().getAbsolutePath();

    private LocalFileManager() {
    }
}
