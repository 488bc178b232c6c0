/*
 * Carries the header values for one request as plain fields with getters and setters. Only the
 * user id and login session are filled automatically. familyid, language, licenseid, countryCode
 * and locate stay null until a caller sets them.
 */
package com.norvidor.lite.magichome.http.data;

import com.norvidor.lite.magichome.common.app.UserSession;

/**
 * The headers every app-service call sends: the signed-in user's id and login session and, where set, the family, language, licence and country.
 * HttpBase sends each non-null field as a header of its name.
 */
public class BaseHeadParam {
    private String userid;
    private String loginsession;
    private String familyid;
    private String language;
    private String licenseid;
    private String countryCode;
    private String locate;

    /**
     * Both values are copied from UserSession when the object is built, so an instance made before
     * a login or logout keeps the old user id and session. A new instance picks up the current
     * ones.
     */
    public BaseHeadParam() {
        this.userid = UserSession.getInstance().getUserId();
        this.loginsession = UserSession.getInstance().getLoginSession();
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getLoginsession() {
        return loginsession;
    }

    public void setLoginsession(String loginsession) {
        this.loginsession = loginsession;
    }

    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLicenseid() {
        return licenseid;
    }

    public void setLicenseid(String licenseid) {
        this.licenseid = licenseid;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getLocate() {
        return locate;
    }

    public void setLocate(String locate) {
        this.locate = locate;
    }
}
