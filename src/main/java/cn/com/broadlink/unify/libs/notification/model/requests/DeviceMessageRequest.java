/*
 * Carries one query's parameters for the interface's queryDeviceMessage, which takes a list of
 * these. Every field is boxed, so any value not set stays null rather than 0 or false.
 */
package cn.com.broadlink.unify.libs.notification.model.requests;

public class DeviceMessageRequest {

    /**
     * 数目
     */
    public Integer count;
    /**
     * currentId
     */
    public Integer currentId;
    /**
     * did
     */
    public String did;
    /**
     * 是否已读
     */
    public Boolean readMark;
    /**
     * tag
     */
    public String tag;

    public Integer getCount() {
        return count;
    }

    public Integer getCurrentId() {
        return currentId;
    }

    public String getDid() {
        return did;
    }

    public Boolean getReadMark() {
        return readMark;
    }

    public String getTag() {
        return tag;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setCurrentId(Integer currentId) {
        this.currentId = currentId;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setReadMark(Boolean readMark) {
        this.readMark = readMark;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
