/*
 * One class serves as the cloud model, the table row and a Parcelable for moving a family between
 * Android components. Because familyId is the key, createOrUpdate replaces the row with the same
 * id. getExtendInfo and setExtendInfo translate between the extend string and BLFamilyExtendInfo,
 * and they are hidden from fastjson so the settings travel only as extend. The parcel constructor
 * must read fields in exactly the order writeToParcel writes them.
 */
package cn.com.broadlink.unify.libs.data_logic.family.db.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A family (home) as the cloud returns it and as the app caches it in the family table.
 * The extra settings are stored as JSON in "extend" and read through {@link #getExtendInfo()}.
 */
@DatabaseTable(tableName = "familyInfo")
public class BLFamilyInfo implements Parcelable {

    /**
     * Primary key that queryForId and createOrUpdate match on; two objects with the same id map to
     * one row.
     */
    @DatabaseField(id = true)
    private String familyId;
    @DatabaseField
    private String name;
    @DatabaseField
    private String icon;
    @DatabaseField
    private String countryCode;
    @DatabaseField
    private String provinceCode;
    @DatabaseField
    private String cityCode;
    @DatabaseField
    private String master;
    @DatabaseField
    private String createuser;
    @DatabaseField
    private String createTime;
    /**
     * The only int field; the parcel carries it with readInt and writeInt at the same position.
     */
    @DatabaseField
    private int familylimit;
    /**
     * Raw JSON text; parse it through getExtendInfo rather than by hand.
     */
    @DatabaseField
    private String extend;
    @DatabaseField
    private String version;

    public BLFamilyInfo() {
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public String getCreateuser() {
        return createuser;
    }

    public void setCreateuser(String createuser) {
        this.createuser = createuser;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getFamilylimit() {
        return familylimit;
    }

    public void setFamilylimit(int familylimit) {
        this.familylimit = familylimit;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Parsed from "extend" on each call; an empty or unreadable value gives empty settings, never
     * null, so callers may set fields on it and hand it back through setExtendInfo.
     */
    @JSONField(serialize = false, deserialize = false)
    public BLFamilyExtendInfo getExtendInfo() {
        BLFamilyExtendInfo extendInfo = null;
        // Null or empty text skips parsing.
        if (!TextUtils.isEmpty(extend)) {
            try {
                extendInfo = JSON.parseObject(extend, BLFamilyExtendInfo.class);
            } catch (Exception e) {
                extendInfo = null;
            }
        }
        return extendInfo == null ? new BLFamilyExtendInfo() : extendInfo;
    }

    /**
     * Hidden from fastjson like the getter, so a request body built from this object carries only
     * extend.
     */
    @JSONField(serialize = false, deserialize = false)
    public void setExtendInfo(BLFamilyExtendInfo extendInfo) {
        // Null clears the column; any other value replaces the whole text, so read, change and
        // write back to keep the other settings.
        this.extend = extendInfo == null ? null : JSON.toJSONString(extendInfo);
    }

    /**
     * Reads the twelve values in the same order and types as writeToParcel; a new field has to be
     * added at the same place in both.
     */
    protected BLFamilyInfo(Parcel in) {
        familyId = in.readString();
        name = in.readString();
        icon = in.readString();
        countryCode = in.readString();
        provinceCode = in.readString();
        cityCode = in.readString();
        master = in.readString();
        createuser = in.readString();
        createTime = in.readString();
        familylimit = in.readInt();
        extend = in.readString();
        version = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(familyId);
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeString(countryCode);
        dest.writeString(provinceCode);
        dest.writeString(cityCode);
        dest.writeString(master);
        dest.writeString(createuser);
        dest.writeString(createTime);
        dest.writeInt(familylimit);
        dest.writeString(extend);
        dest.writeString(version);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    /**
     * Android finds this field by name to rebuild the object from a parcel.
     */
    public static final Creator<BLFamilyInfo> CREATOR = new Creator<BLFamilyInfo>() {
        @Override
        public BLFamilyInfo createFromParcel(Parcel in) {
            return new BLFamilyInfo(in);
        }

        @Override
        public BLFamilyInfo[] newArray(int size) {
            return new BLFamilyInfo[size];
        }
    };
}
