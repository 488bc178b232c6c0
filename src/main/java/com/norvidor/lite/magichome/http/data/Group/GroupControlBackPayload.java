package com.norvidor.lite.magichome.http.data.Group;

/**
 * Payload of the group control answer: its status and the task result.
 */
public class GroupControlBackPayload {
    private int status;
    private GroupControlBackPayloadResult result;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public GroupControlBackPayloadResult getResult() {
        return result;
    }

    public void setResult(GroupControlBackPayloadResult result) {
        this.result = result;
    }
}
