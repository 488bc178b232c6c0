/*
 * Maps one row of familyDeviceRelationTable, which ties a device, and optionally a sub-device id,
 * to a family and an optional room. The daoClass setting makes ORMLite create
 * FamilyDeviceRelationDao for this class.
 */
package com.norvidor.lite.magichome.db.data;

import com.norvidor.lite.magichome.db.dao.FamilyDeviceRelationDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(daoClass = FamilyDeviceRelationDao.class, tableName = "familyDeviceRelationTable")
public class FamilyDeviceRelation {
    /**
     * ORMLite assigns the id on insert. The duplicate check in create ignores it.
     */
    @DatabaseField(generatedId = true)
    private long id;
    @DatabaseField
    private String familyId;
    /**
     * A null or empty roomId both mean the device has no room in queryDeviceListByFamilyId.
     */
    @DatabaseField(canBeNull = true)
    private String roomId;
    /**
     * Only the device's id is stored, in the did column. A loaded row gets a BLDeviceInfo with
     * only that id filled in.
     */
    @DatabaseField(columnName = "did", foreign = true)
    private BLDeviceInfo deviceInfo;
    @DatabaseField
    private String sdid;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public BLDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(BLDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getSdid() {
        return sdid;
    }

    public void setSdid(String sdid) {
        this.sdid = sdid;
    }
}
