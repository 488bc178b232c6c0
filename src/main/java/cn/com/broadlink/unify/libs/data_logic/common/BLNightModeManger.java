package cn.com.broadlink.unify.libs.data_logic.common;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;

import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;

import java.util.Calendar;

/**
 * Night (dark) mode. The choice is in the preferences the night mode screen writes: "night_mode"
 * (NIGHT_MODE_YES, NIGHT_MODE_NO or NIGTH_MODE_FOLLOW_SYSTEM) and, for the timer, the period
 * "NIGHT_TIMER_PERIOD" as "HH:mm-HH:mm", which may pass midnight.
 */
public class BLNightModeManger {

    public static final String KEY_NIGHT_MODE          = "night_mode";
    public static final String KEY_NIGHT_TIMER_PERIOD  = "NIGHT_TIMER_PERIOD";
    public static final String NIGHT_MODE_YES           = "NIGHT_MODE_YES";
    public static final String NIGHT_MODE_NO            = "NIGHT_MODE_NO";
    public static final String NIGHT_MODE_FOLLOW_SYSTEM = "NIGTH_MODE_FOLLOW_SYSTEM";

    private static volatile BLNightModeManger sInstance;

    private boolean mEnable = false;

    private BLNightModeManger() {
    }

    public static BLNightModeManger getInstance() {
        if (sInstance == null) {
            synchronized (BLNightModeManger.class) {
                if (sInstance == null) {
                    sInstance = new BLNightModeManger();
                }
            }
        }
        return sInstance;
    }

    /**
     * Applies the saved choice at start. With the feature off the app always stays light.
     */
    public void initNightMode(Context context, boolean enable) {
        mEnable = enable;
        if (!enable) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            return;
        }
        String mode = BLPreferencesUtils.getString(context, KEY_NIGHT_MODE);
        if (NIGHT_MODE_FOLLOW_SYSTEM.equals(mode)) {
            changeNightMode(mode);
        } else {
            changeNightMode(isNightModeOpen(context) ? NIGHT_MODE_YES : NIGHT_MODE_NO);
        }
    }

    /**
     * Sets the app's mode from one of the NIGHT_MODE tags; anything else means light.
     */
    public void changeNightMode(String tag) {
        if (NIGHT_MODE_YES.equals(tag)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (NIGHT_MODE_FOLLOW_SYSTEM.equals(tag)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * Whether the app shows dark now: never with the feature off; otherwise by the timer period
     * when one is saved, else by the system when following it, else by the saved mode.
     */
    public boolean isNightModeOpen(Context context) {
        if (!mEnable) {
            return false;
        }
        String period = BLPreferencesUtils.getString(context, KEY_NIGHT_TIMER_PERIOD);
        if (!TextUtils.isEmpty(period)) {
            Calendar now = Calendar.getInstance();
            return inPeriod(period, now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE));
        }
        String mode = BLPreferencesUtils.getString(context, KEY_NIGHT_MODE);
        if (NIGHT_MODE_FOLLOW_SYSTEM.equals(mode)) {
            int uiMode = context.getApplicationContext().getResources().getConfiguration().uiMode
                    & Configuration.UI_MODE_NIGHT_MASK;
            return uiMode == Configuration.UI_MODE_NIGHT_YES;
        }
        return NIGHT_MODE_YES.equals(mode);
    }

    /**
     * True when the minute of the day lies in "HH:mm-HH:mm" (start included, end excluded); a
     * start after the end spans midnight.
     */
    static boolean inPeriod(String period, int minuteOfDay) {
        String[] parts = period.split("-");
        int start = minutes(parts[0]);
        int end = minutes(parts[1]);
        if (start <= end) {
            return minuteOfDay >= start && minuteOfDay < end;
        }
        return minuteOfDay >= start || minuteOfDay < end;
    }

    private static int minutes(String time) {
        String[] hm = time.trim().split(":");
        return Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]);
    }
}
