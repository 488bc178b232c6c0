package com.norvidor.lite.magichome.http.data.devicedata;

/**
 * Body of the sub-device firmware query and update commands: the sub-device and, to update, the firmware url.
 */
public class OtaSubdevinfo {
    private String did;
    private String url;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
