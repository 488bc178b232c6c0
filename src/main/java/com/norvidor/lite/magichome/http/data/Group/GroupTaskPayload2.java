/*
 * Holds the same timer task fields as GroupTaskPayload except the job index: repeat days,
 * timezone, time, enable flag, type, action data, and the period and timer lists.
 */
package com.norvidor.lite.magichome.http.data.Group;

import java.util.List;

public class GroupTaskPayload2 {
    private int[] repeat = new int[0];//Repeat mode
    private String timezone = "Asia/Chongqing";//timezone
    private String time;//time format (hours:minutes)
    private boolean enable;
    private int type;//timing method
    private GroupTaskPayloadData data;//data parameter
    /**
     * These lists have no explicit initializer but still start null, and they are stored and
     * returned by reference.
     */
    private List<GroupTaskTimerList> periodlist;
    private List<GroupTaskTimerList> timerlist;

    public GroupTaskPayloadData getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    public int[] getRepeat() {
        return repeat.clone();
    }

    public String getTime() {
        return time;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setData(GroupTaskPayloadData data) {
        this.data = data;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * A null argument stores an empty array and any other array is copied; getRepeat also returns
     * a copy, so later edits to either array leave this object unchanged.
     */
    public void setRepeat(int[] repeat) {
        if (null == repeat) {
            this.repeat = new int[0];
        } else {
            this.repeat = repeat.clone();
        }
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPeriodlist(List<GroupTaskTimerList> periodlist) {
        this.periodlist = periodlist;
    }

    public void setTimerlist(List<GroupTaskTimerList> timerlist) {
        this.timerlist = timerlist;
    }

    public List<GroupTaskTimerList> getPeriodlist() {
        return periodlist;
    }

    public List<GroupTaskTimerList> getTimerlist() {
        return timerlist;
    }
}
