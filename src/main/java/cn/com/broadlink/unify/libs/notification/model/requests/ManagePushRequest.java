/*
 * Request body for changing push switches. Each ManageTypeInfo entry says favor or quitfavor for
 * one token, so one request can change several tokens.
 */
package cn.com.broadlink.unify.libs.notification.model.requests;

import cn.com.broadlink.unify.libs.notification.model.ManageTypeInfo;

import java.util.List;

/**
 * Turns push on or off for the user's tokens.
 */
public class ManagePushRequest {

    public String userid;
    public String language;
    /**
     * A null or empty list leaves nothing to change; this class checks neither case.
     */
    public List<ManageTypeInfo> managetypeinfo;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public List<ManageTypeInfo> getManagetypeinfo() {
        return managetypeinfo;
    }

    public void setManagetypeinfo(List<ManageTypeInfo> managetypeinfo) {
        this.managetypeinfo = managetypeinfo;
    }
}
