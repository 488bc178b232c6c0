package cn.com.broadlink.unify.libs.notification.model.requests;

import java.util.List;

/**
 * Asks, per device, for the newest message and the number not yet read.
 */
public class QueryUnreadMsgRequest {

    public List<String> dids;
    public String userid;

    public List<String> getDids() {
        return dids;
    }

    public void setDids(List<String> dids) {
        this.dids = dids;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserId(String userId) {
        this.userid = userId;
    }
}
