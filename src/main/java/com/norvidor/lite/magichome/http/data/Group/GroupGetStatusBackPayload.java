package com.norvidor.lite.magichome.http.data.Group;

/**
 * Payload of the group task state answer: its status and the task result.
 */
public class GroupGetStatusBackPayload {
    private int status;
    private GroupGetStatusBackPayloadResult result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public GroupGetStatusBackPayloadResult getResult() {
        return result;
    }

    public void setResult(GroupGetStatusBackPayloadResult result) {
        this.result = result;
    }
}
