package com.norvidor.lite.magichome.http.data.Group;

/**
 * One member device of a device group: its did and the module's extend value.
 */
public class GroupDevInfo {
    private String did;
    private String extend;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
