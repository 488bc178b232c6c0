package cn.com.broadlink.unify.app.device_group.data;

/**
 * One row of the group member list: a room header (no did) or a device of that room, with its
 * check status ("1" selected, "0" selectable, "-1" not usable) and, once selected, its order.
 */
public class DeviceGroupSelectData {

    public String did;

    public String pid;

    public String roomId;

    public String checkStatus;

    public int order;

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

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
