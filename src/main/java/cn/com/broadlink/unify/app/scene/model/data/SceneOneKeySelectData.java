package cn.com.broadlink.unify.app.scene.model.data;

/**
 * One row of the one-key device choice: a room title (no did) or a device of that room, with its
 * check status ("1" checked, "0" not).
 */
public class SceneOneKeySelectData {

    public String roomId;

    public String did;

    public String checkStatus = "0";

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }
}
