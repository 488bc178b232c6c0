/*
 * Maps one row of sdkInfoTable through ORMLite, with BLSdkInfoTableDao doing the reads and writes.
 * Each row pairs a pid and a type with a version string. Because the id is generated, nothing in
 * this class stops two rows having the same pid and type.
 */
package com.norvidor.lite.magichome.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.norvidor.lite.magichome.db.dao.BLSdkInfoTableDao;

/**
 * Version of a product's script or UI package that was downloaded (type tells which).
 */
@DatabaseTable(tableName = "sdkInfoTable", daoClass = BLSdkInfoTableDao.class)
public class BLSDKInfo {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String pid;

    @DatabaseField
    private int type;

    /**
     * ORMLite names the column after the field, spelling included. Renaming the field would
     * therefore change the column it maps to.
     */
    @DatabaseField
    private String veriosn;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVeriosn() {
        return veriosn;
    }

    public void setVeriosn(String veriosn) {
        this.veriosn = veriosn;
    }
}
