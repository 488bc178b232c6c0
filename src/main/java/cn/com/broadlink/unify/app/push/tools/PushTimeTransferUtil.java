package cn.com.broadlink.unify.app.push.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The push service's message times ("yyyy-MM-dd HH:mm:ss", UTC) shown in the phone's time zone
 * ("yyyy-MM-dd HH:mm"). Text of another form is shown as it came.
 */
public class PushTimeTransferUtil {

    private static final String CLOUD_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final String SHOW_PATTERN  = "yyyy-MM-dd HH:mm";

    public static String transferDate(String pushTime) {
        if (pushTime == null) {
            return null;
        }
        SimpleDateFormat cloud = new SimpleDateFormat(CLOUD_PATTERN, Locale.US);
        cloud.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return new SimpleDateFormat(SHOW_PATTERN, Locale.US).format(cloud.parse(pushTime));
        } catch (ParseException e) {
            return pushTime;
        }
    }
}
