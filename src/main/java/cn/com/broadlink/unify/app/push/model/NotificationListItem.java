package cn.com.broadlink.unify.app.push.model;

/**
 * One message of a device's message list: its text, time and record id (the paging cursor).
 */
public class NotificationListItem {

    public String notificationContent;
    public String time;
    public int    recordId;

    public String getNotificationContent() {
        return notificationContent;
    }

    public void setNotificationContent(String notificationContent) {
        this.notificationContent = notificationContent;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }
}
