package com.norvidor.lite.magichome.http.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the device authorisation request: the device, its product, the app's licence id, the
 * chosen service ids and the page's extra data.
 */
public class DeviceAuthParam {
    private String did;
    private String pid;
    private String lid;
    private String extend;
    private List<String> serverlist = new ArrayList<>();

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

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public List<String> getServerlist() {
        return serverlist;
    }

    public void setServerlist(List<String> serverlist) {
        this.serverlist = serverlist;
    }
}
