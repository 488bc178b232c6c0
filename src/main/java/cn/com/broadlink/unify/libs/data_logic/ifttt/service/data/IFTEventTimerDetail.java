package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import java.io.Serializable;

/**
 * Timer setting of a timed trigger: its kind (2 repeats on the weekdays) and the time.
 */
public class IFTEventTimerDetail implements Serializable {

    public int type;
    public TimeInfo timer;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TimeInfo getTimer() {
        return timer;
    }

    public void setTimer(TimeInfo timer) {
        this.timer = timer;
    }

    /**
     * time is "yyyy-MM-ddTHH:mm:ss" in the zone given in hours; weekdays is a binary string with
     * one character a day.
     */
    public static class TimeInfo implements Serializable {

        public String time;
        public String weekdays;
        public int timezone;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getWeekdays() {
            return weekdays;
        }

        public void setWeekdays(String weekdays) {
            this.weekdays = weekdays;
        }

        public int getTimezone() {
            return timezone;
        }

        public void setTimezone(int timezone) {
            this.timezone = timezone;
        }
    }
}
