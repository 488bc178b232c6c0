package cn.com.broadlink.unify.libs.data_logic.room.service.data;

import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Request body of the room list and room edit calls: rooms to add, to change (name, order) and
 * ids of rooms to delete, all in one family.
 */
public class ParamEditRoom {

    private String familyId;
    private List<BLRoomInfo> addroom = new ArrayList<>();
    private List<BLRoomInfo> modifyroom = new ArrayList<>();
    private List<String> delroom = new ArrayList<>();

    public ParamEditRoom(String familyId) {
        this.familyId = familyId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public List<BLRoomInfo> getAddroom() {
        return addroom;
    }

    public List<BLRoomInfo> getModifyroom() {
        return modifyroom;
    }

    public List<String> getDelroom() {
        return delroom;
    }
}
