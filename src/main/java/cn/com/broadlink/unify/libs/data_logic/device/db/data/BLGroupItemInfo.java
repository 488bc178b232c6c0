/*
 * Persists one member of a device group as an ORMLite row in table BLGroupItemInfo and carries it
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor work as a
 * pair: both handle the same four strings in the same order, groupDid, endpointId, gatewayId,
 * extend.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One member of a device group (virtual group endpoint); groupDid is the group's endpoint id.
 */
@DatabaseTable(tableName = "BLGroupItemInfo")
public class BLGroupItemInfo implements Parcelable {

    /**
     * Parcel-side factory; createFromParcel hands off to the protected constructor, so the read
     * order is kept in one place.
     */
    public static final Creator<BLGroupItemInfo> CREATOR = new Creator<BLGroupItemInfo>() {
        @Override
        public BLGroupItemInfo createFromParcel(Parcel in) {
            return new BLGroupItemInfo(in);
        }

        @Override
        public BLGroupItemInfo[] newArray(int size) {
            return new BLGroupItemInfo[size];
        }
    };

    /**
     * Assigned by the database on insert and not written to the parcel, so a copy rebuilt from a
     * Parcel holds 0 here.
     */
    @DatabaseField(generatedId = true)
    public int id;
    @DatabaseField
    public String groupDid;
    @DatabaseField
    public String endpointId;
    @DatabaseField
    public String gatewayId;
    @DatabaseField
    public String extend;

    public BLGroupItemInfo() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; swapping two reads would put one string
     * in the other's field without any error.
     */
    protected BLGroupItemInfo(Parcel in) {
        groupDid = in.readString();
        endpointId = in.readString();
        gatewayId = in.readString();
        extend = in.readString();
    }

    public String getGroupDid() {
        return groupDid;
    }

    public void setGroupDid(String groupDid) {
        this.groupDid = groupDid;
    }

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(groupDid);
        dest.writeString(endpointId);
        dest.writeString(gatewayId);
        dest.writeString(extend);
    }
}
