package com.norvidor.lite.magichome.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A product's profile: its service codes ("category.protocol", see BLDevSrvConstans), its interfaces per sub-unit, the sub-device protocols a gateway takes, and the parameter groups of a load device.
 */
public class BLDevProfileInfo implements Serializable {

    private String ver;
    private List<String> srvs = new ArrayList<>();
    private List<BLDevSuidInfo> suids = new ArrayList<>();
    private String protocol = "";
    private ArrayList<BLDevParamsGroupInfo> group;

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public List<String> getSrvs() {
        return srvs;
    }

    public void setSrvs(List<String> srvs) {
        this.srvs = srvs;
    }

    public List<BLDevSuidInfo> getSuids() {
        return suids;
    }

    public void setSuids(List<BLDevSuidInfo> suids) {
        this.suids = suids;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    /** The profile names them "groups", as the app's profile reader does. */
    @JSONField(name = "groups")
    public ArrayList<BLDevParamsGroupInfo> getGroup() {
        return group;
    }

    @JSONField(name = "groups")
    public void setGroup(ArrayList<BLDevParamsGroupInfo> group) {
        this.group = group;
    }

}
