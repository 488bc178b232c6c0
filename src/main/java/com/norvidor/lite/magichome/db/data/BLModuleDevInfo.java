/*
 * Maps one row of moduleDevTable through ORMLite, and BLModuleDevTableDao does the reads and
 * writes. Each row ties a device, by did and sdid, to a module within a family. Being
 * Serializable, the object can be passed whole wherever Java serialization is used.
 */
package com.norvidor.lite.magichome.db.data;

import java.io.Serializable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.norvidor.lite.magichome.db.dao.BLModuleDevTableDao;

/**
 * A device that a module (a scene or a group) uses, with the command kept in extend.
 */
@DatabaseTable(tableName = "moduleDevTable", daoClass = BLModuleDevTableDao.class)
public class BLModuleDevInfo implements Serializable {

    /**
     * The database assigns this key on insert. A new object holds 0 until it is created, and then
     * ORMLite writes the assigned value back into the field.
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * This is a plain column, not a foreign key. It matches BLModuleInfo.moduleId only by value,
     * so many rows can share one module.
     */
    @DatabaseField
    private String moduleId;

    @DatabaseField
    private String familyId;

    @DatabaseField
    private String did;

    @DatabaseField
    private String sdid;

    /**
     * This is the device's position within its module. Nothing here enforces that it is unique or
     * in range.
     */
    @DatabaseField
    private int orderIndex;

    @DatabaseField
    private String extend;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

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

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getSdid() {
        return sdid;
    }

    public void setSdid(String sdid) {
        this.sdid = sdid;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }
}
