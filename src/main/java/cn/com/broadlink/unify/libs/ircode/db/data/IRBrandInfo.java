package cn.com.broadlink.unify.libs.ircode.db.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A brand of the IR code library for one appliance type. pinyin is the upper-case spelling the
 * brand is filed and searched under; hot marks the popular brands.
 */
@DatabaseTable(tableName = "IRBrandInfo")
public class IRBrandInfo implements Serializable {

    @DatabaseField(generatedId = true)
    public int rowId;
    @DatabaseField
    public int brandid;
    @DatabaseField
    public int type;
    @DatabaseField
    public String name;
    @DatabaseField
    public String pinyin;
    @DatabaseField
    public int hot;

    public int getBrandid() {
        return brandid;
    }

    public void setBrandid(int brandid) {
        this.brandid = brandid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public int getHot() {
        return hot;
    }

    public void setHot(int hot) {
        this.hot = hot;
    }
}
