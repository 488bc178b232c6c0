/*
 * Request body that registers a push token. Its setters use camel-case names (setToUser,
 * setUserId, setToUserType), while the fields and getters keep lower case.
 */
package cn.com.broadlink.unify.libs.notification.model.requests;

/**
 * Registers the phone's push token for the user.
 */
public class TokenReportRequest {

    public String touser;
    public String userid;
    public String tousertype;

    public String getTouser() {
        return touser;
    }

    public void setToUser(String touser) {
        this.touser = touser;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserId(String userid) {
        this.userid = userid;
    }

    public String getTousertype() {
        return tousertype;
    }

    public void setToUserType(String tousertype) {
        this.tousertype = tousertype;
    }
}
