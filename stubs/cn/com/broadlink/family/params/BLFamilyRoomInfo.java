/* Stand-in for the vendor family SDK's room record; action (add/modify/del) says what manageFamilyRooms does with it (cn.com.broadlink.family.params.BLFamilyRoomInfo). */
package cn.com.broadlink.family.params;

import java.io.Serializable;

public class BLFamilyRoomInfo implements Serializable {
    private String familyId;
    private String roomId;
    private String name;
    private int type;
    private int order;
    private String action;

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
