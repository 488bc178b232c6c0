/*
 * ORMLite entity for familyRoomRelationTable, handled by FamilyRoomRelationDao: each row ties a
 * room to a family id under a generated numeric id.
 */
package com.norvidor.lite.magichome.db.data;

import com.norvidor.lite.magichome.db.dao.FamilyRoomRelationDao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "familyRoomRelationTable", daoClass = FamilyRoomRelationDao.class)
public class FamilyRoomRelation {

    @DatabaseField(generatedId = true)
    private long id;

    /**
     * Stored as the room's id in the roomId column; ORMLite fills only that id on a loaded
     * relation unless the room is refreshed.
     */
    @DatabaseField(foreign = true, columnName = "roomId")
    private BLRoomInfo roomInfo;

    @DatabaseField
    private String familyId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public BLRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(BLRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }
}
