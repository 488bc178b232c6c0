package com.norvidor.lite.magichome.http.data.Group;

import java.util.ArrayList;

/**
 * Outcome of a control task. taskId and taskTime identify the task, status is the overall result,
 * and detail holds one entry per device. detail is typed ArrayList, so the setter takes only an
 * ArrayList.
 */
public class GroupControlBackPayloadResult {
    private String taskId;
    private String taskTime;
    private int status;
    private ArrayList<GroupControlBackPayloadResultDetail> detail;
    /**
     * @return taskid
     */
    public String getTaskId() {
    
        return taskId;
    }
    /**
     * @param taskid 要设置的 taskid 
     */
    public void setTaskId(String taskid) {
    
        // The parameter differs from the field only in case, so the field is assigned without
        // this.
        taskId = taskid;
    }
    /**
     * @return status
     */
    public int getStatus() {
    
        return status;
    }
    /**
     * @param status 要设置的 status 
     */
    public void setStatus(int status) {
    
        this.status = status;
    }
    /**
     * @return detail
     */
    public ArrayList<GroupControlBackPayloadResultDetail> getDetail() {
    
        return detail;
    }
    /**
     * @param detail 要设置的 detail 
     */
    public void setDetail(ArrayList<GroupControlBackPayloadResultDetail> detail) {
    
        this.detail = detail;
    }
    /**
     * @return taskTime
     */
    public String getTaskTime() {
    
        return taskTime;
    }
    /**
     * @param taskTime 要设置的 taskTime 
     */
    public void setTaskTime(String taskTime) {
    
        this.taskTime = taskTime;
    }
    
}
