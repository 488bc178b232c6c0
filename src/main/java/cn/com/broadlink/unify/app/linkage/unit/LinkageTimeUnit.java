/*
 * Static helpers for linkage scheduling and display, with no shared state. They turn an hour and
 * minute into the next trigger time as a local "yyyy-MM-dd'T'HH:mm:ss" string, rolling to tomorrow
 * once today's time has passed. They parse such strings or "H:M" strings back into numbers, and
 * turn strings of day digits into localized repeat labels. Each call creates its own
 * SimpleDateFormat, so the device's default time zone applies to every format and parse.
 */
package cn.com.broadlink.unify.app.linkage.unit;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class LinkageTimeUnit {

    /**
     * 获取定时的时间
     */
    public static String tiggerTime(int hour, int minute) {
        // Starts from today's date in the device zone at hour:minute:00. The milliseconds of the
        // current instant remain but are dropped by the output format.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        String todayTime = simpleDateFormat.format(calendar.getTime());
        BLLogUtils.i("timer: 1->" + todayTime);
        long currentTimeMills = Calendar.getInstance().getTimeInMillis();
        // When the family has no extended info or does not observe DST, the current DST offset is
        // subtracted from "now" before comparing. With a 3600000 ms offset at 13:30, a request for
        // 14:00 is compared against 12:30, and so is still today.
        if (BLFamilySwitchHelper.familyInfo().getExtendInfo() == null || !BLFamilySwitchHelper.familyInfo().getExtendInfo().isDst()) {
            currentTimeMills = currentTimeMills - Calendar.getInstance().get(Calendar.DST_OFFSET);
        }
        long targetMillis = calendar.getTimeInMillis();

        // A time already passed moves to the same hour tomorrow. At 14:30, asking for 09:00 yields
        // tomorrow's date at 09:00:00, while 15:00 stays today.
        if (targetMillis < currentTimeMills) {
            calendar.add(Calendar.DATE, 1);
        }
        String triggerTime = simpleDateFormat.format(calendar.getTime());
        BLLogUtils.i("timer: 2 ->" + triggerTime);
        return triggerTime;
    }

    /**
     * Like the two-argument version, but the result is shifted back by linkageDaylightTimeOffset
     * milliseconds. Because "now" is shifted by the same amount, the roll-over decision matches
     * comparing hour:minute with the real current time. For 08:00 with offset 3600000, the result
     * is today at 07:00:00 when called at 06:00, and tomorrow at 07:00:00 when called at 09:00.
     */
    public static String tiggerTime(int hour, int minute, int linkageDaylightTimeOffset) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.setTimeInMillis(calendar.getTimeInMillis() - linkageDaylightTimeOffset);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

        String todayTime = simpleDateFormat.format(calendar.getTime());
        BLLogUtils.i("timer: 1->" + todayTime);
        long currentTimeMills = Calendar.getInstance().getTimeInMillis() - linkageDaylightTimeOffset;
        long targetMillis = calendar.getTimeInMillis();

        if (targetMillis < currentTimeMills) {
            calendar.add(Calendar.DATE, 1);
        }
        String triggerTime = simpleDateFormat.format(calendar.getTime());
        BLLogUtils.i("timer: 2 ->" + triggerTime);
        return triggerTime;
    }

    /**
     * Splits on ":" and parses each part, so "8:30" gives {8, 30} and "8:30:15" gives {8, 30, 15}.
     * The array length follows the input. Null or empty input gives {0, 0, 0}, and a non-numeric
     * part throws NumberFormatException.
     */
    public static int[] timeSpilt(String time) {
        int[] timeDHMS = null;
        if (!TextUtils.isEmpty(time)) {

            String[] timeArray = time.split(":");

            timeDHMS = new int[timeArray.length];
            for (int i = 0; i < timeArray.length; i++) {
                timeDHMS[i] = Integer.parseInt(timeArray[i]);
            }
        }
        if (timeDHMS == null) {
            timeDHMS = new int[]{0, 0, 0};
        }
        return timeDHMS;
    }

    /**
     * Returns epoch milliseconds for a "yyyy-MM-dd'T'HH:mm:ss" string read in the device zone.
     * Empty or unparseable input returns 0.
     */
    public static long timeYTDHM( String time) {
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");


            try {
                Date date = simpleDateFormat.parse(time);
                return date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return 0;
    }

    /**
     * Returns {hour, minute, 0} from a "yyyy-MM-dd'T'HH:mm:ss" string, so seconds are always
     * reported as 0. Null, empty or unparseable input gives {0, 0, 0}.
     */
    public static int[] timeYTDHMSSpilt(String time) {
        int[] timeDHMS = null;
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");


            try {
                Date date = simpleDateFormat.parse(time);
                timeDHMS = new int[]{date.getHours(), date.getMinutes(), 0};
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (timeDHMS == null) {
            timeDHMS = new int[]{0, 0, 0};
        }
        return timeDHMS;
    }

    /**
     * 1 = Monday ... 6 = Saturday, any other value = Sunday
     */
    public static String weekStr(int week) {
        String weekStr;
        switch (week) {
            case 1:
                weekStr = BLMultiResourceFactory.text(R.string.common_time_customize_repeat_customize_monday);
                break;
            case 2:
                weekStr = BLMultiResourceFactory.text(R.string.common_time_customize_repeat_customize_tuesday);
                break;
            case 3:
                weekStr = BLMultiResourceFactory.text(R.string.common_time_customize_repeat_customize_wednesday);
                break;
            case 4:
                weekStr = BLMultiResourceFactory.text(R.string.common_time_customize_repeat_customize_thursday);
                break;
            case 5:
                weekStr = BLMultiResourceFactory.text(R.string.common_time_customize_repeat_customize_friday);
                break;
            case 6:
                weekStr = BLMultiResourceFactory.text(R.string.common_time_customize_repeat_customize_saturday);
                break;
            default:
                weekStr = BLMultiResourceFactory.text(R.string.common_time_customize_repeat_customize_sunday);
                break;
        }
        return weekStr;
    }

    /**
     * Uses the time-customize wording for the weekend and weekday labels.
     */
    public static String weeksString(String weekStr, String units){
        return weeksString(weekStr, units, true);
    }

    /**
     * isTimeCustomize picks between two resource sets for the weekend and weekday labels only.
     * "Once" and "every day" use the same text either way.
     */
    public static String weeksString(String weekStr, String units, boolean isTimeCustomize) {
        String repeatStr = null;
        // Only these exact strings get group labels, so order matters. "76" or "54321" do not
        // match and are spelled out day by day.
        if (TextUtils.isEmpty(weekStr)) {
            repeatStr = BLMultiResourceFactory.text(R.string.common_time_customize_repeat_once);
        } else if (weekStr.equals("67")) {
            //周末
            repeatStr = isTimeCustomize ? BLMultiResourceFactory.text(R.string.common_time_customize_repeat_weekend)
                    : BLMultiResourceFactory.text(R.string.common_automation_edit_repeat_weekend);
        } else if (weekStr.equals("12345")) {
            //周中
            repeatStr = isTimeCustomize ? BLMultiResourceFactory.text(R.string.common_time_customize_repeat_weekday)
                    : BLMultiResourceFactory.text(R.string.common_automation_edit_repeat_weekday);
        } else if (weekStr.equals("1234567")) {
            //每天
            repeatStr = BLMultiResourceFactory.text(R.string.common_time_customize_repeat_everyday);
        } else {
            // Each character is one day digit mapped through weekStr and joined with units between
            // items. "135" with "," gives the Monday, Wednesday and Friday labels separated by
            // commas. A 7, 0, 8 or 9 all map to Sunday, and a non-digit character throws
            // NumberFormatException.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < weekStr.length(); i++) {
                stringBuffer.append(weekStr(Integer.parseInt(weekStr.substring(i, i + 1))));
                if (i != weekStr.length() - 1) {
                    stringBuffer.append(units);
                }
            }
            repeatStr = stringBuffer.toString();
        }
        return repeatStr;
    }
}
