package com.norvidor.lite.magichome.http.data.Fastcon;

/**
 * One sub-device of a Fastcon gateway: its did, pid and name.
 */
public class SubdevInfo {
    private String did;
    private String pid;
    private String name;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
