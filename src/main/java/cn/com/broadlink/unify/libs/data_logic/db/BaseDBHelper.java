package cn.com.broadlink.unify.libs.data_logic.db;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * Base of the table helpers: holds which app database helper class backs them and opens it on
 * demand. The helper instance is shared through ORMLite's OpenHelperManager, so every table helper
 * of the app works on the same database connection.
 */
public class BaseDBHelper {

    public final Class<? extends AppDBHelper> mHelperClass;

    public BaseDBHelper(Class<? extends AppDBHelper> helperClass) {
        mHelperClass = helperClass;
    }

    public AppDBHelper getHelper() {
        return OpenHelperManager.getHelper(BLAppUtils.getApp(), mHelperClass);
    }
}
