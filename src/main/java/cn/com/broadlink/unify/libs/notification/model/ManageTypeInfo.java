/*
 * Plain data holder for one entry of ManagePushRequest's managetypeinfo list. Its public fields
 * and setters take values without any check, so any action string or a null tokentype is kept as
 * given.
 */
package cn.com.broadlink.unify.libs.notification.model;

/**
 * One push switch change: "favor" (on) or "quitfavor" (off) for a token.
 */
public class ManageTypeInfo {

    public String action;
    public TokenType tokentype;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public TokenType getTokentype() {
        return tokentype;
    }

    public void setTokentype(TokenType tokentype) {
        this.tokentype = tokentype;
    }

    /**
     * Names the push target by touser and tousertype, the same field names TokenReportRequest
     * uses; both are stored unchecked.
     */
    public static class TokenType {
        public String touser;
        public String tousertype;

        public String getTouser() {
            return touser;
        }

        public void setTouser(String touser) {
            this.touser = touser;
        }

        public String getTousertype() {
            return tousertype;
        }

        public void setTousertype(String tousertype) {
            this.tousertype = tousertype;
        }
    }
}
