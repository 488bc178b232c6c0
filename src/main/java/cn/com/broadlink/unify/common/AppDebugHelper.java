/*
 * Lets the user switch a persisted debug mode on and off by tapping five times in quick
 * succession. The flag is read from preferences once, when the shared instance is first built.
 * Each tap restarts a one-second timer that clears the tap count, so only taps less than mDelay
 * apart add up. On the fifth tap the flag flips, is saved, and is pushed to the single subscribed
 * callback.
 */
package cn.com.broadlink.unify.common;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.libs.logger.BLLogger;

import java.util.Timer;
import java.util.TimerTask;

public class AppDebugHelper {
    public boolean    mDebugEnable    = false;
    public static final String  KEY_APP_DEBUG = "KEY_APP_DEBUG";
    /**
     * Taps counted since the last reset; the timer sets it back to 0 one second after the latest
     * tap, and triggerDebugMode sets it to 0 when it reaches 5.
     */
    public int        mClickCount     = 0;
    public static final int     mDelay          = 1000;
    public volatile static AppDebugHelper mInstance;
    public Timer              mDelayTimer     = null;
    public AppDebugModeCallBack mAppDebugModeCallBack=null;


    public AppDebugHelper() {
        mDebugEnable = BLPreferencesUtils.getBoolean(BLAppUtils.getApp(), KEY_APP_DEBUG,
                false);
    }

    /**
     * Cancels any pending reset before scheduling a new one, so the count is cleared only after a
     * full mDelay ms passes with no tap.
     */
    private void delayTimer() {
        if (mDelayTimer != null) {
            mDelayTimer.cancel();
            mDelayTimer = null;
        }
        mDelayTimer = new Timer();
        mDelayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mClickCount = 0;
            }
        }, mDelay);
    }

    /**
     * Double-checked locking on the volatile field, so concurrent first calls build one instance.
     */
    public static AppDebugHelper getInstance() {
        if (mInstance == null) {
            synchronized (AppDebugHelper.class) {
                if (mInstance == null) {
                    mInstance = new AppDebugHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 是否开启调试模式
     */
    public boolean isDebugEnable() {
        return mDebugEnable;
    }


    /**
     * Holds one callback; a new call replaces the old one and null unsubscribes. The current state
     * is reported at once, so the subscriber starts in sync without waiting for a toggle.
     */
    public void subcribeAppDebugModeCallBack(AppDebugModeCallBack callBack) {
        this.mAppDebugModeCallBack = callBack;
        if (this.mAppDebugModeCallBack != null) {
            this.mAppDebugModeCallBack.onDebugModeChanged(mDebugEnable);
        }
    }

    /**
     * Example: taps at 0, 300, 600, 900 and 1200 ms reach 5 and flip the flag; a pause of 1000 ms
     * after the third tap resets the count to 0, so two more taps only reach 2.
     */
    public void triggerDebugMode() {
        mClickCount++;
        delayTimer();
        BLLogUtils.d("triggerDebugMode clickCount:"+ mClickCount);
        if (mClickCount < 5) {
            return;
        }

        mClickCount = 0;
        mDebugEnable = !mDebugEnable;
        BLLogUtils.d("triggerDebugMode debugEnable:"+ mDebugEnable);
        BLPreferencesUtils.putBoolean(BLAppUtils.getApp(), KEY_APP_DEBUG, mDebugEnable);
        if(this.mAppDebugModeCallBack != null){
            this.mAppDebugModeCallBack.onDebugModeChanged(mDebugEnable);
            BLLogger.setSaveLog(mDebugEnable);
        }
    }

    public interface AppDebugModeCallBack {
        void onDebugModeChanged(boolean openDebug);
    }

}
