package cn.com.broadlink.unify.libs.data_logic.room.service.data;

import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.util.List;

/**
 * Data of the room list reply: the family's rooms.
 */
public class DataRoomList {

    private List<BLRoomInfo> roomList;

    public List<BLRoomInfo> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<BLRoomInfo> roomList) {
        this.roomList = roomList;
    }
}
