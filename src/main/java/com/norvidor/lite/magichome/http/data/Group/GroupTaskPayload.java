/*
 * Holds one group timer task: repeat days, job index, timezone, time, enable flag, type and the
 * data for the action, plus two lists of GroupTaskTimerList entries for the period and timer
 * schedules. Most members are plain getters and setters. The repeat array is the only guarded
 * field: it is copied on the way in and on the way out, and a null argument becomes an empty
 * array, so a caller's array and the stored one do not share changes.
 */
package com.norvidor.lite.magichome.http.data.Group;

import java.util.List;

public class GroupTaskPayload{
    private int[] repeat = new int[0];		//重复模式设置
    private int index;		//job index
    /**
     * Starts as the Asia/Chongqing zone ID until setTimezone replaces it; the setter stores null
     * as given.
     */
    private String timezone = "Asia/Chongqing";//timezone
    private String time;	//时间格式(小时:分钟) 
    private boolean enable;
    private int type;		//类型
    private GroupTaskPayloadData data = null;//data参数
    /**
     * Both lists start null and are stored and returned by reference, so edits made through a
     * getter change this object.
     */
    private List<GroupTaskTimerList> periodlist = null;
    private List<GroupTaskTimerList> timerlist = null;
    public GroupTaskPayloadData getData() {
        return data;
    }
    public int getIndex() {
        return index;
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
    public void setIndex(int index) {
        this.index = index;
    }
    public void setRepeat(int[] repeat) {
        if(null == repeat) {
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
