/*
 * Maps one row of roomInfoTable through ORMLite, with BLRoomInfoDao doing the reads and writes.
 * Rooms are grouped by familyId and keyed by a caller-supplied roomId. DeviceFragment builds its
 * room pages from these rows after dropping any room that has no module with a device id.
 */
package com.norvidor.lite.magichome.db.data;

import java.io.Serializable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.norvidor.lite.magichome.db.dao.BLRoomInfoDao;

/**
 * A room of a family, keyed by its room id.
 */
@DatabaseTable(tableName = "roomInfoTable", daoClass = BLRoomInfoDao.class)
public class BLRoomInfo implements Serializable {

    /**
     * The caller sets this key, since it is not generated. Creating a second row with the same
     * roomId fails on the primary key.
     */
    @DatabaseField(id = true)
    private String roomId;

    @DatabaseField
    private String familyId;

    @DatabaseField
    private String name;

    /**
     * orderIndex and type are plain stored ints, 0 on a new object.
     */
    @DatabaseField
    private int orderIndex;

    @DatabaseField
    private int type;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
