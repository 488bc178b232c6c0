package cn.com.broadlink.unify.app.main.common.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the home screen's device list, as assets main/group_config.json lists them: a device
 * falls in the first group that names its product id (pids) or category (srvs), or that takes
 * network devices (gateway); the last group takes the rest. supportPwr shows the group's all on/off.
 */
public class DeviceGroupInfo implements Parcelable {

    public static final Creator<DeviceGroupInfo> CREATOR = new Creator<DeviceGroupInfo>() {
        @Override
        public DeviceGroupInfo createFromParcel(Parcel in) {
            DeviceGroupInfo info = new DeviceGroupInfo();
            info.name = in.readString();
            in.readStringList(info.pids);
            in.readStringList(info.srvs);
            info.gateway = in.readByte() != 0;
            info.supportPwr = in.readByte() != 0;
            return info;
        }

        @Override
        public DeviceGroupInfo[] newArray(int size) {
            return new DeviceGroupInfo[size];
        }
    };

    public String       name;
    public List<String> pids = new ArrayList<>();
    public List<String> srvs = new ArrayList<>();
    public boolean      gateway;
    public boolean      supportPwr;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getPids() {
        return pids;
    }

    public void setPids(List<String> pids) {
        this.pids = pids != null ? pids : new ArrayList<String>();
    }

    public List<String> getSrvs() {
        return srvs;
    }

    public void setSrvs(List<String> srvs) {
        this.srvs = srvs != null ? srvs : new ArrayList<String>();
    }

    public boolean isGateway() {
        return gateway;
    }

    public void setGateway(boolean gateway) {
        this.gateway = gateway;
    }

    public boolean isSupportPwr() {
        return supportPwr;
    }

    public void setSupportPwr(boolean supportPwr) {
        this.supportPwr = supportPwr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeStringList(pids);
        dest.writeStringList(srvs);
        dest.writeByte((byte) (gateway ? 1 : 0));
        dest.writeByte((byte) (supportPwr ? 1 : 0));
    }
}
