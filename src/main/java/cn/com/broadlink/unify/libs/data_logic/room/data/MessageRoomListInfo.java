package cn.com.broadlink.unify.libs.data_logic.room.data;

import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.util.List;

/**
 * EventBus message: the rooms (or what is in them) have changed. The list may be null, meaning
 * "read the cache again".
 */
public class MessageRoomListInfo {

    private final List<BLRoomInfo> roomList;

    public MessageRoomListInfo(List<BLRoomInfo> roomList) {
        this.roomList = roomList;
    }

    public List<BLRoomInfo> getRoomList() {
        return roomList;
    }
}
