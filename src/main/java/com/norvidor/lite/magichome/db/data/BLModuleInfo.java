/*
 * Maps one row of moduleInfoTable through ORMLite, with BLModuleInfoDao doing the reads and
 * writes. The key is the caller-supplied moduleId, not a generated one, so two objects with the
 * same moduleId address the same row. A module is tied to its family, its room and its device
 * through did, subDevId and pid. BLModuleDevInfo and BLRmButtonInfo rows point back here only by
 * holding the same moduleId string.
 */
package com.norvidor.lite.magichome.db.data;

import java.io.Serializable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.norvidor.lite.magichome.db.dao.BLModuleInfoDao;

/**
 * A module (what the home screen shows for a device, a sub-device, a group or a scene), keyed by its module id.
 */
@DatabaseTable(tableName = "moduleInfoTable", daoClass = BLModuleInfoDao.class)
public class BLModuleInfo implements Serializable {

    /**
     * With id = true the caller must set the key before the row is created. Creating a second row
     * with an existing moduleId breaks the primary key and fails instead of adding a duplicate.
     */
    @DatabaseField(id = true)
    private String moduleId;

    @DatabaseField
    private String familyId;

    @DatabaseField
    private String roomId;

    /**
     * A null did matters on the home screen. DeviceFragment's room query keeps a room only if at
     * least one of its modules has a non-null did, and it asks for power only for devices whose
     * did matches.
     */
    @DatabaseField
    private String did;

    @DatabaseField
    private String subDevId;

    @DatabaseField
    private String pid;

    @DatabaseField
    private String name;

    @DatabaseField
    private String iconPath;

    /**
     * type, flag, followDev and sceneType are stored as plain ints and are 0 on a new object.
     * Their values come from whoever writes the row.
     */
    @DatabaseField
    private int type;

    @DatabaseField
    private int flag;

    @DatabaseField
    private int orderIndex;

    @DatabaseField
    private int followDev;

    @DatabaseField
    private int sceneType;

    /**
     * This is a free-form string column that this class never parses. Its content is whatever the
     * writer stored.
     */
    @DatabaseField
    private String extend;

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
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

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getSubDevId() {
        return subDevId;
    }

    public void setSubDevId(String subDevId) {
        this.subDevId = subDevId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public int getFollowDev() {
        return followDev;
    }

    public void setFollowDev(int followDev) {
        this.followDev = followDev;
    }

    public int getSceneType() {
        return sceneType;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
