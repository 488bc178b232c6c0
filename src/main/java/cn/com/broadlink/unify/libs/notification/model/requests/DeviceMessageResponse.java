/*
 * Plain holder of one device's share of message history. Unlike the classes in the response
 * package, it does not extend BaseResponse, so it has no succeed() and a caller must read status
 * itself.
 */
package cn.com.broadlink.unify.libs.notification.model.requests;

import cn.com.broadlink.unify.libs.notification.model.PushMessageRecord;

import java.util.List;

/**
 * One device's page of message history, with the status of its query.
 */
public class DeviceMessageResponse {

    public String did;
    public int status;
    public String msg;
    /**
     * The records for did; this may be null, since no default list is set.
     */
    public List<PushMessageRecord> messageRecordList;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<PushMessageRecord> getMessageRecordList() {
        return messageRecordList;
    }

    public void setMessageRecordList(List<PushMessageRecord> messageRecordList) {
        this.messageRecordList = messageRecordList;
    }
}
