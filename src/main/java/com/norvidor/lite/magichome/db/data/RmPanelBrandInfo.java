/*
 * Maps one row of rmPanelBrandTable through ORMLite, with RmPanelBrandInfoDao doing the reads and
 * writes. A brand is identified by its categoryId and language together with its name. The
 * generated id means this class does not prevent duplicate brands.
 */
package com.norvidor.lite.magichome.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.norvidor.lite.magichome.db.dao.RmPanelBrandInfoDao;

/**
 * A brand of a remote-control category, per language, with its pinyin for sorting.
 */
@DatabaseTable(tableName = "rmPanelBrandTable", daoClass = RmPanelBrandInfoDao.class)
public class RmPanelBrandInfo {

    /**
     * This is generated on insert and written back to the object after create.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private String categoryId;

    @DatabaseField
    private String name;

    /**
     * pinyin is stored next to the name. Sorting by it is left to whoever queries the table.
     */
    @DatabaseField
    private String pinyin;

    /**
     * Rows for the same category in different languages sit side by side, told apart only by this
     * column.
     */
    @DatabaseField
    private String language;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
