package cn.com.broadlink.unify.libs.multi_language;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.libs.multi_language.data.AppResLanguageInfo;

/**
 * The user's language choice, kept across runs: follow the system (the default) or a chosen
 * language, and the system language last seen. When the system language changes, the choice is
 * marked for a re-check so the app can switch its texts on the next start.
 */
public class AppI18NLanguageHelper {

    private static final String FILE = "AppI18NLanguage";

    private static AppI18NLanguageHelper sInstance;

    private final Context mApp;

    private final SharedPreferences mSp;

    private AppI18NLanguageHelper(Context context) {
        mApp = context.getApplicationContext();
        mSp = mApp.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    static synchronized void init(Context context) {
        sInstance = new AppI18NLanguageHelper(context);
    }

    /** The helper, or null before the application has started it. */
    static synchronized AppI18NLanguageHelper peek() {
        return sInstance == null || sInstance.mApp != BLAppUtils.getApp() ? null : sInstance;
    }

    /** The helper of the running application (made again when the application is a new one). */
    public static synchronized AppI18NLanguageHelper info() {
        Context app = BLAppUtils.getApp();
        if (sInstance == null || (app != null && sInstance.mApp != app)) {
            sInstance = new AppI18NLanguageHelper(app);
        }
        return sInstance;
    }

    public boolean followSystem() {
        return mSp.getBoolean("followSystem", true);
    }

    /** The chosen language's code, or null when none was chosen. */
    public String getAppLanguage() {
        return mSp.getString("appLanguage", null);
    }

    /** The chosen language's own name, or null. */
    public String getLanguageName() {
        return mSp.getString("languageName", null);
    }

    /** Keeps the user's choice: following the system, or the given language. */
    public void setAppLanguage(boolean followSystem, AppResLanguageInfo language) {
        SharedPreferences.Editor editor = mSp.edit().putBoolean("followSystem", followSystem);
        if (!followSystem && language != null) {
            editor.putString("appLanguage", language.getLanguage()).putString("languageName", language.getName());
        }
        editor.apply();
    }

    public String getSystemLanguage() {
        return mSp.getString("systemLanguage", null);
    }

    /** Keeps the system language; a change from the one kept marks the choice for a re-check. */
    public void setSystemLanguage(String language) {
        String old = getSystemLanguage();
        SharedPreferences.Editor editor = mSp.edit().putString("systemLanguage", language);
        if (old != null && !TextUtils.equals(old, language)) {
            editor.putBoolean("reCheck", true);
        }
        editor.apply();
    }

    public boolean isRecheck() {
        return mSp.getBoolean("reCheck", false);
    }

    public void setReChecked(boolean recheck) {
        mSp.edit().putBoolean("reCheck", recheck).apply();
    }
}
