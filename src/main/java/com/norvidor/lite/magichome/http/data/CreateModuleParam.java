/*
 * Carries the body of a module creation request: the family and room the module goes into, the
 * product of its device, a name, an icon, three integer settings and a free extend text. It is a
 * plain bean with no logic, so each field keeps whatever a caller last set, or null or 0 if none.
 */
package com.norvidor.lite.magichome.http.data;

/**
 * Body of the module creation call: the module to add to a family (pid: the product its device has).
 */
public class CreateModuleParam {
    private String familyid;
    private String pid;
    private String roomid;
    private String name;
    private String icon;
    /**
     * The three int fields below default to 0 rather than null, so a body built without calling
     * their setters still carries 0 for each.
     */
    private int moduletype;
    private int flag;
    private int followdev;
    private String extend;

    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getModuletype() {
        return moduletype;
    }

    public void setModuletype(int moduletype) {
        this.moduletype = moduletype;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFollowdev() {
        return followdev;
    }

    public void setFollowdev(int followdev) {
        this.followdev = followdev;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
