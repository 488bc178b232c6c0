/*
 * Holds one catalogue product as an ORMLite row of the BLProductInfo table, and as a Parcelable
 * for moving between Android components. pid is the primary key, so writes through
 * DBProductHelper.createOrUpdate replace the row with the same pid. Profile stays raw JSON;
 * groupInfo parses it with BLProductProfileParser on every call. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package cn.com.broadlink.unify.libs.data_logic.product.db.data;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.unify.libs.data_logic.device.utils.BLProductProfileParser;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * A product of the catalogue; profile is its JSON capability description. mappid is the pid of
 * the product it maps to (a group of products shares one).
 */
@DatabaseTable(tableName = "BLProductInfo")
public class BLProductInfo implements Parcelable {

    /**
     * Lets Android rebuild products from a Parcel through the protected Parcel constructor.
     */
    public static final Creator<BLProductInfo> CREATOR = new Creator<BLProductInfo>() {
        @Override
        public BLProductInfo createFromParcel(Parcel in) {
            return new BLProductInfo(in);
        }

        @Override
        public BLProductInfo[] newArray(int size) {
            return new BLProductInfo[size];
        }
    };

    /**
     * Primary key of the table and the key of the in-memory product map.
     */
    @DatabaseField(id = true)
    public String pid;
    @DatabaseField
    public String name;
    @DatabaseField
    public String model;
    @DatabaseField
    public String categoryid;
    /**
     * A single string column, separate from the protocol list inside the parsed profile.
     */
    @DatabaseField
    public String protocol;
    @DatabaseField
    public String mappid;
    @DatabaseField
    public String shortcuticon;
    /**
     * Raw JSON text; it is parsed only when groupInfo is called, not when the row is loaded.
     */
    @DatabaseField
    public String profile;

    public BLProductInfo() {
    }

    /**
     * Reads the eight strings in the order writeToParcel writes them; a field added to one must be
     * added at the same place in the other.
     */
    protected BLProductInfo(Parcel in) {
        pid = in.readString();
        name = in.readString();
        model = in.readString();
        categoryid = in.readString();
        protocol = in.readString();
        mappid = in.readString();
        shortcuticon = in.readString();
        profile = in.readString();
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

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getMappid() {
        return mappid;
    }

    public void setMappid(String mappid) {
        this.mappid = mappid;
    }

    public String getShortcuticon() {
        return shortcuticon;
    }

    public void setShortcuticon(String shortcuticon) {
        this.shortcuticon = shortcuticon;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    /**
     * The default groups the profile gives, or null without a profile.
     */
    public List<BLProductProfileInfo.GroupInfo> groupInfo() {
        // Parses the profile anew on each call; callers that need the groups often should keep the
        // result.
        BLProductProfileInfo profileInfo = BLProductProfileParser.parseObject(profile);
        // Returns the groups list of the parsed profile itself, or null when the parser gives
        // null.
        return profileInfo != null ? profileInfo.getGroups() : null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: pid, name, model, categoryid, protocol, mappid,
        // shortcuticon, profile.
        dest.writeString(pid);
        dest.writeString(name);
        dest.writeString(model);
        dest.writeString(categoryid);
        dest.writeString(protocol);
        dest.writeString(mappid);
        dest.writeString(shortcuticon);
        dest.writeString(profile);
    }
}
