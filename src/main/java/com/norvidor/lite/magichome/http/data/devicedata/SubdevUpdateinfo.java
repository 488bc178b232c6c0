/*
 * Pairs a did with a fwurl string through plain getters and setters; both fields start null.
 */
package com.norvidor.lite.magichome.http.data.devicedata;

public class SubdevUpdateinfo {
private String did;
private String fwurl;

public String getFwurl() {
    return fwurl;
}

public void setFwurl(String fwurl) {
    this.fwurl = fwurl;
}

public String getDid() {
    return did;
}

public void setDid(String did) {
    this.did = did;
}
}
