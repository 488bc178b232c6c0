/*
 * Lists, for one endpoint, the users it is shared with and when each share was made.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import java.util.List;

/**
 * The users one endpoint is shared with.
 */
public class DataShareUserList {

    public String endpointId;
    /**
     * No default list is assigned, so this stays null until set; entries keep whatever order they
     * were set in.
     */
    public List<ShareUserInfo> shareToOther;

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public List<ShareUserInfo> getShareToOther() {
        return shareToOther;
    }

    public void setShareToOther(List<ShareUserInfo> shareToOther) {
        this.shareToOther = shareToOther;
    }

    /**
     * One share target: the user in shareTo and the share time, both kept as unparsed strings.
     */
    public static class ShareUserInfo {

        public String shareTo;
        public String shareTime;

        public String getShareTo() {
            return shareTo;
        }

        public void setShareTo(String shareTo) {
            this.shareTo = shareTo;
        }

        public String getShareTime() {
            return shareTime;
        }

        public void setShareTime(String shareTime) {
            this.shareTime = shareTime;
        }

    }
}
