package cn.com.broadlink.tool.libs.common.tools;

import java.util.Locale;

/** Facts about the phone. */
public class BLPhoneUtils {

    private BLPhoneUtils() {
    }

    /** The system language with its country, lower case, e.g. "en-us", "zh-cn". */
    public static String getLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        return (country.isEmpty() ? language : language + "-" + country).toLowerCase(Locale.US);
    }
}
