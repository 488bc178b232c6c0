package cn.com.broadlink.unify.libs.notification.model.response;

import cn.com.broadlink.unify.libs.notification.model.PushMessageRecord;

import java.util.List;

/**
 * Reply of the message history query: a page of messages, newest first.
 */
public class QueryPushRecordResponse extends BaseResponse {

    private List<PushMessageRecord> data;

    public List<PushMessageRecord> getData() {
        return data;
    }

    public void setData(List<PushMessageRecord> data) {
        this.data = data;
    }
}
