/*
 * Serves as the ORMLite row of the BLEndpointInfo table and also as a Parcelable and fastjson
 * bean. Each @DatabaseField is a column; groupdevice is not, and EndpointInfoDao saves and loads
 * it through the member table. The Parcel constructor and writeToParcel must list the same fields
 * in the same order, group members last. getType and getExtendInfo are values computed on each
 * call and are kept out of JSON output; getExtendInfo parses the extend string each time.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.com.broadlink.unify.libs.data_logic.device.db.dao.EndpointInfoDao;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

/**
 * An endpoint (device) of a family as the cloud lists it and the app database caches it.
 * order is the place in its room; the family-wide order is kept in the extend JSON
 * (BLEndpointExtendInfo). Group members live in the BLGroupItemInfo table.
 */
@DatabaseTable(tableName = "BLEndpointInfo", daoClass = EndpointInfoDao.class)
public class BLEndpointInfo implements Parcelable {

    public static final Creator<BLEndpointInfo> CREATOR = new Creator<BLEndpointInfo>() {
        @Override
        public BLEndpointInfo createFromParcel(Parcel in) {
            return new BLEndpointInfo(in);
        }

        @Override
        public BLEndpointInfo[] newArray(int size) {
            return new BLEndpointInfo[size];
        }
    };

    /**
     * The endpoint id is the primary key, so createOrUpdate replaces a row that has the same id
     * instead of adding a second one.
     */
    @DatabaseField(id = true)
    public String endpointId;
    @DatabaseField
    public String familyId;
    @DatabaseField
    public String friendlyName;
    @DatabaseField
    public String mac;
    @DatabaseField
    public String gatewayId;
    @DatabaseField
    public String productId;
    @DatabaseField
    public String icon;
    @DatabaseField
    public String roomId;
    /**
     * Ascending sort key used by endpointsForRoom.
     */
    @DatabaseField
    public int order;
    @DatabaseField
    public String cookie;
    @DatabaseField
    public String vGroup;
    @DatabaseField
    public String extend;
    @DatabaseField
    public int devicetypeFlag;

    public List<BLGroupItemInfo> groupdevice = new ArrayList<>();

    public BLEndpointInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding a field on one side
     * only shifts every later value. createTypedArrayList gives back null when a null list was
     * written.
     */
    protected BLEndpointInfo(Parcel in) {
        endpointId = in.readString();
        familyId = in.readString();
        friendlyName = in.readString();
        mac = in.readString();
        gatewayId = in.readString();
        productId = in.readString();
        icon = in.readString();
        roomId = in.readString();
        order = in.readInt();
        cookie = in.readString();
        vGroup = in.readString();
        extend = in.readString();
        devicetypeFlag = in.readInt();
        groupdevice = in.createTypedArrayList(BLGroupItemInfo.CREATOR);
    }

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getGatewayId() {
        return gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    /**
     * Fixes the JSON key as vGroup for both reading and writing, matching the field name.
     */
    @JSONField(name = "vGroup")
    public String getVGroup() {
        return vGroup;
    }

    @JSONField(name = "vGroup")
    public void setVGroup(String vGroup) {
        this.vGroup = vGroup;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getDevicetypeFlag() {
        return devicetypeFlag;
    }

    public void setDevicetypeFlag(int devicetypeFlag) {
        this.devicetypeFlag = devicetypeFlag;
    }

    public List<BLGroupItemInfo> getGroupdevice() {
        return groupdevice;
    }

    public void setGroupdevice(List<BLGroupItemInfo> groupdevice) {
        this.groupdevice = groupdevice;
    }

    /**
     * Device type, taken from the product id.
     */
    @JSONField(serialize = false)
    public int getType() {
        // Computed on each call from productId and not stored.
        return (int) EndpointUtils.pid2type(productId);
    }

    /**
     * The parsed extend JSON; a fresh object when there is none.
     */
    @JSONField(serialize = false)
    public BLEndpointExtendInfo getExtendInfo() {
        // Parse errors are caught, so malformed extend text yields a fresh default object with
        // order 0, just as missing text does; callers never get null.
        BLEndpointExtendInfo info = null;
        if (!TextUtils.isEmpty(extend)) {
            try {
                info = JSON.parseObject(extend, BLEndpointExtendInfo.class);
            } catch (Exception e) {
                info = null;
            }
        }
        return info != null ? info : new BLEndpointExtendInfo();
    }

    /**
     * Writes the object as JSON into extend, or clears extend for null; for example, order 5 gives
     * {"order":5}. The database changes only when the endpoint is saved again.
     */
    @JSONField(serialize = false, deserialize = false)
    public void setExtendInfo(BLEndpointExtendInfo extendInfo) {
        this.extend = extendInfo == null ? null : JSON.toJSONString(extendInfo);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(endpointId);
        dest.writeString(familyId);
        dest.writeString(friendlyName);
        dest.writeString(mac);
        dest.writeString(gatewayId);
        dest.writeString(productId);
        dest.writeString(icon);
        dest.writeString(roomId);
        dest.writeInt(order);
        dest.writeString(cookie);
        dest.writeString(vGroup);
        dest.writeString(extend);
        dest.writeInt(devicetypeFlag);
        // Written last because the Parcel constructor reads it last; BLGroupItemInfo must be
        // Parcelable for this call.
        dest.writeTypedList(groupdevice);
    }
}
