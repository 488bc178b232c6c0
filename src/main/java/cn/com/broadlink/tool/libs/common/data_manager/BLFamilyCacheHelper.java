package cn.com.broadlink.tool.libs.common.data_manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/** The family the user has open, kept in SharedPreferences so it lasts across runs. */
public class BLFamilyCacheHelper {

    private static final String FILE = "BLFamilyCache";
    private static final String KEY = "curtFamily";

    private static CurtFamilyInfo sInfo;
    private static boolean sLoaded;

    private BLFamilyCacheHelper() {
    }

    private static SharedPreferences sp() {
        return BLAppUtils.getApp().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** Keeps the family as the current one; null clears it. */
    public static synchronized void saveCurtFamilyInfo(CurtFamilyInfo info) {
        if (info == null) {
            sp().edit().remove(KEY).apply();
        } else {
            sp().edit().putString(KEY, JSON.toJSONString(info)).apply();
        }
        sInfo = info;
        sLoaded = true;
    }

    /** The current family, or null when none is open. */
    public static synchronized CurtFamilyInfo curtFamilyInfo() {
        if (!sLoaded) {
            String json = sp().getString(KEY, null);
            sInfo = json == null ? null : JSON.parseObject(json, CurtFamilyInfo.class);
            sLoaded = true;
        }
        return sInfo;
    }

    /** The current family's id, or null when none is open. */
    public static String curtFamilyID() {
        CurtFamilyInfo info = curtFamilyInfo();
        return info == null ? null : info.getFamilyId();
    }
}
