/*
 * Maps one row of rmButtonCodeTable through ORMLite, with BLRmButtonCodeInfoDao doing the reads
 * and writes. Each row belongs to one button through buttonId, a long that matches
 * BLRmButtonInfo.buttonId by value.
 */
package com.norvidor.lite.magichome.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.norvidor.lite.magichome.db.dao.BLRmButtonCodeInfoDao;

/**
 * One code a remote-control button sends, in orderIndex order.
 */
@DatabaseTable(tableName = "rmButtonCodeTable", daoClass = BLRmButtonCodeInfoDao.class)
public class BLRmButtonCodeInfo {

    /**
     * This is generated on insert. It stays 0 until the row is created, and then ORMLite writes
     * the assigned value back.
     */
    @DatabaseField(generatedId = true)
    private long id;

    /**
     * This must hold the parent button's generated buttonId. The button row therefore has to be
     * created first, because before that its id is still 0.
     */
    @DatabaseField
    private long buttonId;

    @DatabaseField
    private String code;

    @DatabaseField
    private int delay;

    /**
     * This is only stored. Putting the codes in order is left to the queries that read them.
     */
    @DatabaseField
    private int orderIndex;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getButtonId() {
        return buttonId;
    }

    public void setButtonId(long buttonId) {
        this.buttonId = buttonId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        this.orderIndex = orderIndex;
    }
}
