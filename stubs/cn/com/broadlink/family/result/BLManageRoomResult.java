/* Stand-in for the vendor family SDK's result of changing the rooms (cn.com.broadlink.family.result.BLManageRoomResult). */
package cn.com.broadlink.family.result;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.family.params.BLFamilyRoomInfo;
import java.util.ArrayList;
import java.util.List;

public class BLManageRoomResult extends BLBaseResult {
    private String familyVersion;
    private List<BLFamilyRoomInfo> roomList = new ArrayList<>();

    public String getFamilyVersion() {
        return familyVersion;
    }

    public void setFamilyVersion(String familyVersion) {
        this.familyVersion = familyVersion;
    }

    public List<BLFamilyRoomInfo> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<BLFamilyRoomInfo> roomList) {
        this.roomList = roomList;
    }
}
