/*
 * Holds one push message record as public fields with paired getters and setters, and has no logic
 * beyond boxing conversions between the field types and the accessor types. Because the fields are
 * public, callers can read and write them directly, bypassing every accessor. The constants at the
 * end give the two values the succfalg field is compared against.
 */
package cn.com.broadlink.unify.libs.notification.model;

public class PushMessageRecord {
    /**
     * 标签 设备的标签为"device"
     */
    public String pushmtag;
    /**
     * push是否已经查询
     */
    public boolean queried;
    /**
     * push的内容
     */
    public String content;
    /**
     * 发送内容的设备为did 其他为空数据
     */
    public String did;
    /**
     * 事件Code
     **/
    public String pushtype;
    /**
     * 扩展字段
     */
    public String extend;
    /**
     * 推送失败的erro messages
     **/
    public String failmessage;
    /**
     * 推送的错误代码
     */
    public String falicode;
    /**
     * family id
     */
    public String familyId;
    /**
     * 推送的时间
     */
    public String pushtime;
    /**
     * 事件标签 Code
     **/
    public String tagcode;
    /**
     * 模板ID
     */
    public String templateid;
    /**
     * 目标消息接收者的id 例如 deviceid
     */
    public String touser;
    /**
     * user id
     */
    public String userid;

    /**
     * record id
     */
    public Integer recordid;

    /**
     * success flag 0:fail 1：success
     */
    public int succfalg;

    public String getContent() {
        return content;
    }

    public String getDid() {
        return did;
    }

    public String getExtend() {
        return extend;
    }

    public String getFailmessage() {
        return failmessage;
    }

    public String getFalicode() {
        return falicode;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getPushmtag() {
        return pushmtag;
    }

    public String getPushtime() {
        return pushtime;
    }

    public String getPushtype() {
        return pushtype;
    }

    /**
     * Returns the same queried field as isQueried, boxed into a Boolean, so it is never null.
     */
    public Boolean getQueryed() {
        return queried;
    }

    /**
     * record id
     *
     * @return record id
     */
    public int getRecordid() {
        // recordid is an Integer, but this returns int by unboxing, so a record whose recordid is
        // null throws NullPointerException here instead of returning 0.
        return recordid;
    }

    /**
     * get suc flag 0:fail 1：success
     *
     * @return 0:fail 1：success
     */
    public Integer getSuccfalg() {
        // Boxes the primitive succfalg, so this is never null and is 0 when the field was never
        // set.
        return succfalg;
    }

    public String getTagcode() {
        return tagcode;
    }

    public String getTemplateid() {
        return templateid;
    }

    public String getTouser() {
        return touser;
    }

    public String getUserid() {
        return userid;
    }

    public boolean isQueried() {
        return queried;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDid(String did) {
        this.did = did;

    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setFailmessage(String failmessage) {
        this.failmessage = failmessage;
    }

    public void setFalicode(String falicode) {
        this.falicode = falicode;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setPushmtag(String pushmtag) {
        this.pushmtag = pushmtag;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }

    public void setPushtype(String pushtype) {
        this.pushtype = pushtype;
    }

    /**
     * Writes the same queried field as setQueryed, but unboxes the Boolean, so passing null throws
     * NullPointerException.
     */
    public void setQueried(Boolean queryflag) {
        this.queried = queryflag;
    }

    public void setQueryed(boolean queryed) {
        this.queried = queryed;
    }

    /**
     * set record id
     *
     * @param recordid record id
     */
    public void setRecordid(Integer recordid) {
        this.recordid = recordid;
    }

    /**
     * @param succfalg suc flag 0:fail 1：success
     */
    public void setSuccfalg(Integer succfalg) {
        // Unboxes into the primitive field, so null throws NullPointerException. A plain int
        // argument picks the setSuccfalg(int) overload instead.
        this.succfalg = succfalg;
    }

    public void setTagcode(String tagcode) {
        this.tagcode = tagcode;
    }

    public void setTemplateid(String templateid) {
        this.templateid = templateid;
    }

    public void setTouser(String touser) {
        this.touser = touser;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * @param succfalg suc flag 0:fail 1：success
     */
    public void setSuccfalg(int succfalg) {
        this.succfalg = succfalg;
    }

    /**
     * Values for succfalg: 0 marks a failed push and 1 a successful one, per the field's own doc.
     */
    public static final int PUSH_FLAG_FAIL = 0;
    public static final int PUSH_FLAG_SUCCESS = 1;


}
