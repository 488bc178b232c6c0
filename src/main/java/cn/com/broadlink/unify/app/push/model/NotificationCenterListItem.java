/*
 * A plain bean with getters and setters. It is Serializable so the center can pass a whole row as
 * an intent extra to the detail screen.
 */
package cn.com.broadlink.unify.app.push.model;

import java.io.Serializable;

/**
 * A row of the notification center: one device's messages (or, type 1, the automations'
 * messages) with the latest message, its time and the number not read yet.
 */
public class NotificationCenterListItem implements Serializable {

    /**
     * The device's id.
     */
    public String did;
    public String deviceName;
    public String roomName;
    public String deviceIcon;
    public String lastNotifyTime;
    public String lastNotifyContent;
    /**
     * The unread count; at 0 the center hides the count badge.
     */
    public int    notifyNum;
    /**
     * 1 marks the automations' row, whose title comes from a string resource instead of
     * deviceName; any other value is a device row.
     */
    public int    type;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public String getLastNotifyTime() {
        return lastNotifyTime;
    }

    public void setLastNotifyTime(String lastNotifyTime) {
        this.lastNotifyTime = lastNotifyTime;
    }

    public String getLastNotifyContent() {
        return lastNotifyContent;
    }

    public void setLastNotifyContent(String lastNotifyContent) {
        this.lastNotifyContent = lastNotifyContent;
    }

    public int getNotifyNum() {
        return notifyNum;
    }

    public void setNotifyNum(int notifyNum) {
        this.notifyNum = notifyNum;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
