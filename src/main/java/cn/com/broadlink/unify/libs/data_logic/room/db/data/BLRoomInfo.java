/*
 * Room record that is both an ORMLite row of the roomInfo table and a Parcelable for passing
 * between Android components. The parcel constructor must read the four fields in the same order
 * that writeToParcel writes them.
 */
package cn.com.broadlink.unify.libs.data_logic.room.db.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A room of a family as the cloud returns it and as the app caches it in the room table.
 */
@DatabaseTable(tableName = "roomInfo")
public class BLRoomInfo implements Parcelable {

    /**
     * Primary key, so createOrUpdate with an id already in the table overwrites that row instead
     * of adding one.
     */
    @DatabaseField(id = true)
    private String roomid;
    /**
     * Indexed because a family's rooms are both selected and deleted by this column.
     */
    @DatabaseField(index = true)
    private String familyid;
    @DatabaseField
    private String name;
    /**
     * Display position that the room queries sort by, ascending; a new BLRoomInfo starts at 0.
     */
    @DatabaseField
    private int order;

    /**
     * ORMLite needs a no-argument constructor to build objects from rows.
     */
    public BLRoomInfo() {
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Reads roomid, familyid, name, order in writeToParcel's order; changing only one side would
     * shift values into the wrong fields.
     */
    protected BLRoomInfo(Parcel in) {
        roomid = in.readString();
        familyid = in.readString();
        name = in.readString();
        order = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomid);
        dest.writeString(familyid);
        dest.writeString(name);
        dest.writeInt(order);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    public static final Creator<BLRoomInfo> CREATOR = new Creator<BLRoomInfo>() {
        @Override
        public BLRoomInfo createFromParcel(Parcel in) {
            return new BLRoomInfo(in);
        }

        @Override
        public BLRoomInfo[] newArray(int size) {
            return new BLRoomInfo[size];
        }
    };
}
