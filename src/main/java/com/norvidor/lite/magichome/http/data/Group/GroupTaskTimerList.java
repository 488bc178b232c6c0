/*
 * Holds one entry of a task's period or timer list: repeat days, job index, time and an enable
 * flag.
 */
package com.norvidor.lite.magichome.http.data.Group;

public class GroupTaskTimerList {
    private int[] repeat = new int[0];		//重复模式设置
    private int index;						//job index
    private String time;					//时间格式(小时:分钟)
    private boolean enable;
    
    public String getTime(){
    	return time;
    }
    public int[] getRepeat(){
    	return repeat.clone();
    }
    public int getIndex(){
    	return index;
    }
    public boolean isEnable(){
    	return enable;
    }
    public void setTime(String time){
    	this.time = time;
    }
    /**
     * A null argument becomes an empty array and any other array is copied; getRepeat also hands
     * back a copy.
     */
    public void setRepeat(int[] repeat){
    	if(null == repeat) {
    		this.repeat = new int[0];
    	} else {
	    	this.repeat = repeat.clone();
    	}
    }
    public void setIndex(int index){
    	this.index = index;
    }
    public void setEnable(boolean enable){
    	this.enable = enable;
    }
}
