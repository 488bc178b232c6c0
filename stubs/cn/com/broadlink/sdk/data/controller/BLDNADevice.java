/* Stand-in for the vendor device SDK's device record (cn.com.broadlink.sdk.data.controller.BLDNADevice). */
package cn.com.broadlink.sdk.data.controller;

import android.os.Parcel;
import android.os.Parcelable;

public class BLDNADevice implements Parcelable {
    private String did;
    private String pDid;
    private String mac;
    private String pid;
    private String name;
    private int type;
    private String key;
    private int id;
    private int password;
    private String lanaddr;
    private String extend;
    private boolean lock;
    private boolean newconfig;
    private int state;
    private int deviceFlag;

    public BLDNADevice() {
    }

    protected BLDNADevice(Parcel in) {
        did = in.readString();
        pDid = in.readString();
        mac = in.readString();
        pid = in.readString();
        name = in.readString();
        type = in.readInt();
        key = in.readString();
        id = in.readInt();
        password = in.readInt();
        lanaddr = in.readString();
        extend = in.readString();
        lock = in.readByte() != 0;
        newconfig = in.readByte() != 0;
        state = in.readInt();
        deviceFlag = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(did);
        dest.writeString(pDid);
        dest.writeString(mac);
        dest.writeString(pid);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeString(key);
        dest.writeInt(id);
        dest.writeInt(password);
        dest.writeString(lanaddr);
        dest.writeString(extend);
        dest.writeByte((byte) (lock ? 1 : 0));
        dest.writeByte((byte) (newconfig ? 1 : 0));
        dest.writeInt(state);
        dest.writeInt(deviceFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BLDNADevice> CREATOR = new Creator<BLDNADevice>() {
        @Override
        public BLDNADevice createFromParcel(Parcel in) {
            return new BLDNADevice(in);
        }

        @Override
        public BLDNADevice[] newArray(int size) {
            return new BLDNADevice[size];
        }
    };

    public BLDNADevice copy() {
        BLDNADevice d = new BLDNADevice();
        d.did = did;
        d.pDid = pDid;
        d.mac = mac;
        d.pid = pid;
        d.name = name;
        d.type = type;
        d.key = key;
        d.id = id;
        d.password = password;
        d.lanaddr = lanaddr;
        d.extend = extend;
        d.lock = lock;
        d.newconfig = newconfig;
        d.state = state;
        d.deviceFlag = deviceFlag;
        return d;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getpDid() {
        return pDid;
    }

    public void setpDid(String pDid) {
        this.pDid = pDid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPassword() {
        return password;
    }

    public void setPassword(int password) {
        this.password = password;
    }

    public String getLanaddr() {
        return lanaddr;
    }

    public void setLanaddr(String lanaddr) {
        this.lanaddr = lanaddr;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isNewconfig() {
        return newconfig;
    }

    public void setNewconfig(boolean newconfig) {
        this.newconfig = newconfig;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getDeviceFlag() {
        return deviceFlag;
    }

    public void setDeviceFlag(int deviceFlag) {
        this.deviceFlag = deviceFlag;
    }
}
