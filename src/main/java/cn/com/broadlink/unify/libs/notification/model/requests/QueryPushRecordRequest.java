/*
 * Bundles the filters and paging values passed to queryPushMessage, as public fields with plain
 * accessors. It mixes primitive and boxed types: unqueryed defaults to false when not set, while
 * the boxed fields default to null. String constants at the end give fixed tag and type values.
 */
package cn.com.broadlink.unify.libs.notification.model.requests;

import java.util.List;

/**
 * query push record by userid
 */
public class QueryPushRecordRequest {


    /**
     * 查询条件
     */
    public boolean unqueryed;
    /**
     * did list
     */
    public List<String> dids;
    /**
     * pushm tag
     */
    public String pushmtag;

    public String pushtype;

    public String userid;

    /**
     * current id
     */
    public Integer currentid;

    /**
     * 数目
     */
    public Integer count;

    /**
     * 是否已读
     */
    public Boolean queryedflagenable;

    public Integer getCount() {
        return count;
    }

    public Integer getCurrentid() {
        return currentid;
    }

    public List<String> getDids() {
        return dids;
    }

    public String getPushmtag() {
        return pushmtag;
    }

    public String getPushtype() {
        return pushtype;
    }

    public Boolean getQueryedflagenable() {
        return queryedflagenable;
    }

    public String getUserid() {
        return userid;
    }

    public boolean isUnqueryed() {
        return unqueryed;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setCurrentid(Integer currentid) {
        this.currentid = currentid;
    }

    public void setDids(List<String> dids) {
        this.dids = dids;
    }

    public void setPushmtag(String pushmtag) {
        this.pushmtag = pushmtag;
    }

    public void setPushtype(String pushtype) {
        this.pushtype = pushtype;
    }

    public void setQueryedflagenable(Boolean queryedflagenable) {
        this.queryedflagenable = queryedflagenable;
    }

    public void setUnqueryed(boolean unqueryed) {
        this.unqueryed = unqueryed;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Its value is the same string that PushMessageRecord.pushmtag documents for device records.
     */
    public static final String TAG_LINkAGE = "linkage";

    public static final String PUSH_TAG_DEVICE = "device";

    public static final String PUSH_TYPE_ANDROID = "android";
}
