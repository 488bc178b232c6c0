package com.norvidor.lite.magichome.http.data;

/**
 * BaseHeadParam plus the request's timestamp and its signature, for the signed calls (device
 * authorisation, feedback).
 */
public class UserHeadParam extends BaseHeadParam {
    private String timestamp;
    private String sign;

    public UserHeadParam() {
        super();
    }

    public UserHeadParam(String timestamp, String sign) {
        super();
        this.timestamp = timestamp;
        this.sign = sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
