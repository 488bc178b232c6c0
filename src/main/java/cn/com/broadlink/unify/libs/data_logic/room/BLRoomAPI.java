package cn.com.broadlink.unify.libs.data_logic.room;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

import com.j256.ormlite.android.apptools.OpenHelperManager;

/**
 * Start and stop of the room module: init opens the app database (creating the room table on
 * first use), destroy gives the database back when the SDK is restarted against another server.
 */
public class BLRoomAPI {

    private static boolean sInited = false;

    private BLRoomAPI() {
    }

    public static synchronized void init() {
        if (!sInited) {
            OpenHelperManager.getHelper(BLAppUtils.getApp(), AppDBHelper.class);
            sInited = true;
        }
    }

    public static synchronized void destroy() {
        if (sInited) {
            OpenHelperManager.releaseHelper();
            sInited = false;
        }
    }
}
