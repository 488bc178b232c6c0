/*
 * Carries only a task id; the accessors are spelled Taskid while the field itself is taskId.
 */
package com.norvidor.lite.magichome.http.data.Group;

public class GroupGetStatePayload {

    private String taskId;

    /**
     * @param taskid 要设置的 taskid
     */
    public void setTaskid(String taskid) {

        taskId = taskid;
    }

    /**
     * @return taskid
     */
    public String getTaskid() {

        return taskId;
    }
}
