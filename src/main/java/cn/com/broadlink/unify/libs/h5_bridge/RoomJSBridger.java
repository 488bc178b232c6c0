/*
 * Serves the room calls that BLJSBridgeContainer forwards, such as getDeviceRoom. It looks the id
 * up through BLRoomDataManager and returns the room as fastjson text, or null when the id is null
 * or no room matches.
 */
package cn.com.broadlink.unify.libs.h5_bridge;

import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import com.alibaba.fastjson.JSON;

/**
 * Answers an H5 page's room calls from the cached rooms.
 */
public class RoomJSBridger implements IRoomJSBridger {

    /**
     * Each bridger owns one manager; the container creates a single RoomJSBridger when no other
     * room handler has been set.
     */
    public final BLRoomDataManager mRoomDataManager = new BLRoomDataManager();

    @Override
    public String roomInfo(String roomId) {
        if (roomId == null) {
            return null;
        }
        BLRoomInfo roomInfo = mRoomDataManager.roomInfo(roomId);
        return roomInfo == null ? null : JSON.toJSONString(roomInfo);
    }
}
