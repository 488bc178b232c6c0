package cn.com.broadlink.unify.libs.multi_language;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Locale;

import cn.com.broadlink.tool.libs.common.tools.BLPhoneUtils;

/**
 * Applies the app's language to the Android side (locale of contexts), so resources and formats
 * follow the language the user chose in the app, or the system's when following it.
 */
public class AppI18NSetting {

    private AppI18NSetting() {
    }

    /** Reads the saved language choice and loads its pack; called when the application starts. */
    public static void init(Application application) {
        AppI18NLanguageHelper.init(application);
        AppI18NLanguageHelper.info().setSystemLanguage(BLPhoneUtils.getLanguage());
        AppI18NResourceServicer.getInstance().init(application);
    }

    /**
     * Gives the context's resources the app language's locale (nothing changes while following the
     * system) and returns the context.
     */
    @SuppressWarnings("deprecation")
    public static Context setLocale(Context context) {
        AppI18NLanguageHelper helper = AppI18NLanguageHelper.peek();
        String language = helper == null || helper.followSystem() ? null : helper.getAppLanguage();
        if (TextUtils.isEmpty(language)) {
            return context;
        }
        Locale locale = toLocale(language);
        Locale.setDefault(locale);
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
        return context;
    }

    /** "en-us" -> Locale("en", "US"); "zh" -> Locale("zh"). */
    static Locale toLocale(String language) {
        String[] parts = language.split("[-_]");
        return parts.length > 1 ? new Locale(parts[0], parts[1].toUpperCase(Locale.US)) : new Locale(parts[0]);
    }
}
