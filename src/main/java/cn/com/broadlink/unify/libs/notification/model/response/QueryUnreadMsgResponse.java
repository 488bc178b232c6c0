/*
 * Reply of the unread query. BaseResponse.succeed() tells whether data may be read, and each data
 * entry names its device by did, so a reader pairs entries with devices by did.
 */
package cn.com.broadlink.unify.libs.notification.model.response;

import cn.com.broadlink.unify.libs.notification.model.PushMessageRecord;

import java.util.List;

/**
 * Reply of the unread query: per device, the newest message and the number not yet read.
 */
public class QueryUnreadMsgResponse extends BaseResponse {

    private List<UnreadMsgData> data;

    public List<UnreadMsgData> getData() {
        return data;
    }

    public void setData(List<UnreadMsgData> data) {
        this.data = data;
    }

    /**
     * Unread state of one device: notqueried counts its messages not yet read, and firstinfo is
     * its newest record, which may be null.
     */
    public static class UnreadMsgData {
        private String did;
        private int notqueried;
        private PushMessageRecord firstinfo;

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public int getNotqueried() {
            return notqueried;
        }

        public void setNotqueried(int notqueried) {
            this.notqueried = notqueried;
        }

        public PushMessageRecord getFirstinfo() {
            return firstinfo;
        }

        public void setFirstinfo(PushMessageRecord firstinfo) {
            this.firstinfo = firstinfo;
        }
    }
}
