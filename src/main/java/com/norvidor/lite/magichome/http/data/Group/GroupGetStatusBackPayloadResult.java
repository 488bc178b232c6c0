package com.norvidor.lite.magichome.http.data.Group;

import java.util.List;

/**
 * Status of a queried task: taskId, overall status and per-device detail. Unlike
 * GroupControlBackPayloadResult it has no taskTime, and detail is a plain List.
 */
public class GroupGetStatusBackPayloadResult {
    private String taskId;
    private int status;
    private List<GroupGetStatusBackPayloadResultDetail> detail;
    /**
     * @return detail 
     */
    public List<GroupGetStatusBackPayloadResultDetail> getDetail() {
    
        return detail;
    }
    

    
    /**
     * @param detail 要设置的 detail 
     */
    public void setDetail(List<GroupGetStatusBackPayloadResultDetail> detail) {
    
        this.detail = detail;
    }



    /**
     * @param status 要设置的 status 
     */
    public void setStatus(int status) {
    
        this.status = status;
    }


    /**
     * 定义方法 
     * @return status
     */
    public int getStatus() {
        return status;
    }

    /**
     * 定义方法 设置TaskId的值
     *      
     * @param 	taskId  taskId的值
     */
    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * 定义方法 返回TaskId的值
     * @return taskId的值
     */
    public String getTaskId() {
        return taskId;
    }

}
