package cn.com.broadlink.tool.libs.common.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Date and time-zone helpers. */
public class BLDateUtils {

    private BLDateUtils() {
    }

    /** The current time in the given pattern, e.g. "HH:mm". */
    public static String getCurrentDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date());
    }

    /** Parses "yyyy-MM-dd HH:mm:ss"; null when the text does not parse. */
    public static Date strToYearDate(String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The device's current offset from UTC in whole hours, e.g. 8 for UTC+8. */
    public static int getCurrentTimeZoneInt() {
        TimeZone tz = TimeZone.getDefault();
        return tz.getOffset(System.currentTimeMillis()) / 3600000;
    }

    /** The device's current offset as "GMT+08:00". */
    public static String getGMTTimeZone() {
        int offsetMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
        char sign = offsetMinutes < 0 ? '-' : '+';
        offsetMinutes = Math.abs(offsetMinutes);
        return String.format(Locale.US, "GMT%c%02d:%02d", sign, offsetMinutes / 60, offsetMinutes % 60);
    }
}
