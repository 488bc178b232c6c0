/*
 * Holds one device of a Fastcon gateway's sub-device page: its did, pid, mac and name, plus an
 * integer status kept exactly as received.
 */
package com.norvidor.lite.magichome.http.data.Fastcon;

/**
 * One device of a Fastcon gateway's sub-device page.
 */
public class GetSubDevInfoResultDevList {
    private String did;
    private String pid;
    private String mac;
    private String name;
    /**
     * An int, so a status missing from the answer reads as 0.
     */
    private int status;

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

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
