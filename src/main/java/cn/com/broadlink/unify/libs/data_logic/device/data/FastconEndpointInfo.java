/*
 * Holds one unconfigured Fastcon client as three strings: its did, pid and the parent's pDid. It
 * is Parcelable, so it can go into an Android Parcel. CREATOR rebuilds it through the protected
 * Parcel constructor, which reads the three strings back in the order writeToParcel wrote them.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Fastcon client a master device (pDid) reports as not yet configured.
 */
public class FastconEndpointInfo implements Parcelable {

    public static final Creator<FastconEndpointInfo> CREATOR = new Creator<FastconEndpointInfo>() {
        @Override
        public FastconEndpointInfo createFromParcel(Parcel in) {
            return new FastconEndpointInfo(in);
        }

        @Override
        public FastconEndpointInfo[] newArray(int size) {
            return new FastconEndpointInfo[size];
        }
    };

    public String did;
    public String pid;
    public String pDid;

    public FastconEndpointInfo() {
    }

    /**
     * The read order must match writeToParcel (did, pid, pDid); changing one side without the
     * other swaps the values.
     */
    protected FastconEndpointInfo(Parcel in) {
        did = in.readString();
        pid = in.readString();
        pDid = in.readString();
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getpDid() {
        return pDid;
    }

    public void setpDid(String pDid) {
        this.pDid = pDid;
    }

    /**
     * No file descriptors are written, so the flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(did);
        dest.writeString(pid);
        dest.writeString(pDid);
    }
}
