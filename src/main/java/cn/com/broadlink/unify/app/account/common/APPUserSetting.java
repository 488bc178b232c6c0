/*
 * Lazily created singleton that reads and writes the temperature unit in preferences through the
 * application context. It keeps no cached copy, so every getter call reads the stored value again.
 */
package cn.com.broadlink.unify.app.account.common;

import android.content.Context;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;

/**
 * The user's display settings, kept in the preferences: the temperature unit, "C" (the default) or
 * "F".
 */
public class APPUserSetting {

    private static final String KEY_TEMP_UNIT = "app_user_setting_temp_unit";

    public static final String TEMP_UNIT_C = "C";
    public static final String TEMP_UNIT_F = "F";

    private static APPUserSetting sInstance;

    public static synchronized APPUserSetting info() {
        if (sInstance == null) {
            sInstance = new APPUserSetting();
        }
        return sInstance;
    }

    private Context context() {
        return BLAppUtils.getApp();
    }

    public String getTempUnit() {
        String unit = BLPreferencesUtils.getString(context(), KEY_TEMP_UNIT);
        // A never-stored key and a stored empty string both count as unset.
        return TextUtils.isEmpty(unit) ? TEMP_UNIT_C : unit;
    }

    /**
     * Any string is stored as given; a value other than C or F makes both tempUnitIs checks return
     * false.
     */
    public void setTempUnit(String tempUnit) {
        BLPreferencesUtils.putString(context(), KEY_TEMP_UNIT, tempUnit);
    }

    public boolean tempUnitIsC() {
        return TEMP_UNIT_C.equals(getTempUnit());
    }

    public boolean tempUnitIsF() {
        return TEMP_UNIT_F.equals(getTempUnit());
    }
}
