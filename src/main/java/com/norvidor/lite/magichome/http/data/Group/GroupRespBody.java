package com.norvidor.lite.magichome.http.data.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the group query answer: the group and its member devices.
 */
public class GroupRespBody {
    private String groupid;
    private List<GroupDevInfo> groupdevice = new ArrayList<>();

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public List<GroupDevInfo> getGroupdevice() {
        return groupdevice;
    }

    public void setGroupdevice(List<GroupDevInfo> groupdevice) {
        this.groupdevice = groupdevice;
    }
}
