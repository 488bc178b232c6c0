/*
 * Maps one row of rmButtonTable through ORMLite, with BLRmButtonInfoDao doing the reads and
 * writes. A button belongs to its module by matching moduleId. Its generated buttonId is the value
 * that BLRmButtonCodeInfo rows refer to, so the button is saved before its codes. codeList is not
 * a column and lives only in memory.
 */
package com.norvidor.lite.magichome.db.data;

import java.util.ArrayList;
import java.util.List;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.norvidor.lite.magichome.db.dao.BLRmButtonInfoDao;

/**
 * A button of a remote-control module; its codes are kept in BLRmButtonCodeInfo rows.
 */
@DatabaseTable(tableName = "rmButtonTable", daoClass = BLRmButtonInfoDao.class)
public class BLRmButtonInfo {

    /**
     * ORMLite sets this generated value on the object after create. That value is the one to copy
     * into each code row's buttonId.
     */
    @DatabaseField(generatedId = true)
    private long buttonId;

    @DatabaseField
    private String moduleId;

    @DatabaseField
    private String name;

    /**
     * function and type are stored ints, 0 on a new object. Their values are set by callers.
     */
    @DatabaseField
    private int function;

    @DatabaseField
    private int type;

    @DatabaseField
    private int orderIndex;

    @DatabaseField
    private String extend;

    public long getButtonId() {
        return buttonId;
    }

    public void setButtonId(long buttonId) {
        this.buttonId = buttonId;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getFunction() {
        return function;
    }

    public void setFunction(int function) {
        this.function = function;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    /** The button's codes; filled by the DAO's "WithCode" queries, not a column. */
    private List<BLRmButtonCodeInfo> codeList = new ArrayList<>();

    /**
     * Returns the list itself rather than a copy, so changes made through it change this object.
     * It starts as an empty list, not null.
     */
    public List<BLRmButtonCodeInfo> getCodeList() {
        return codeList;
    }

    /**
     * Keeps the list that is passed in as it is, without copying it, and a null argument is stored
     * as given.
     */
    public void setCodeList(List<BLRmButtonCodeInfo> codeList) {
        this.codeList = codeList;
    }
}
