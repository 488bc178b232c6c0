/*
 * Maps a gateway's Fastcon query answer to an integer status plus one page of data, which holds a
 * total, an index and the list of devices heard. Each device is a DevlistBean, which implements
 * Android's Parcelable so instances can be written to and rebuilt from a Parcel. writeToParcel and
 * the Parcel constructor must stay in step field by field.
 */
package com.norvidor.lite.magichome.http.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of a gateway's Fastcon query (command fastcon_no_config): one page of the unconfigured
 * devices it heard, with the total count.
 */
public class FastConQueryResult {
    /**
     * Kept as received; an answer without a status reads as 0.
     */
    private int status;
    /**
     * Null if the answer carried no data object, so callers check it before reading the device
     * list.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The count across all pages, where devlist holds only the current page; index is kept as
         * received.
         */
        private int total;
        private int index;
        /**
         * Starts as an empty list, so a page without devices gives an empty list rather than null
         * unless setDevlist is given null.
         */
        private List<DevlistBean> devlist = new ArrayList<>();

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public List<DevlistBean> getDevlist() {
            return devlist;
        }

        public void setDevlist(List<DevlistBean> devlist) {
            this.devlist = devlist;
        }

        /**
         * One unconfigured Fastcon device a gateway heard: its did, pid, the gateway (pdid) and
         * whether it is a sub-device (issubdev 1).
         */
        public static class DevlistBean implements Parcelable {
            private String did;
            private String pid;
            private String pdid;
            private String mac;
            private String name;
            /**
             * An int, so a missing value reads as 0, which is not the sub-device value 1.
             */
            private int issubdev;

            public DevlistBean() {
            }

            /**
             * Reads the fields in the exact order writeToParcel writes them (did, pid, pdid, mac,
             * name, issubdev); reordering one side alone would put values into the wrong fields.
             */
            protected DevlistBean(Parcel in) {
                did = in.readString();
                pid = in.readString();
                pdid = in.readString();
                mac = in.readString();
                name = in.readString();
                issubdev = in.readInt();
            }

            /**
             * The Parcelable creator Android uses to rebuild instances; newArray returns an array
             * of the given size with every slot null.
             */
            public static final Creator<DevlistBean> CREATOR = new Creator<DevlistBean>() {
                @Override
                public DevlistBean createFromParcel(Parcel in) {
                    return new DevlistBean(in);
                }

                @Override
                public DevlistBean[] newArray(int size) {
                    return new DevlistBean[size];
                }
            };

            @Override
            public int describeContents() {
                // 0 because no field is a file descriptor.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Write order must match the read order of the Parcel constructor.
                dest.writeString(did);
                dest.writeString(pid);
                dest.writeString(pdid);
                dest.writeString(mac);
                dest.writeString(name);
                dest.writeInt(issubdev);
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

            public String getPdid() {
                return pdid;
            }

            public void setPdid(String pdid) {
                this.pdid = pdid;
            }

            public String getMac() {
                return mac;
            }

            public void setMac(String mac) {
                this.mac = mac;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getIssubdev() {
                return issubdev;
            }

            public void setIssubdev(int issubdev) {
                this.issubdev = issubdev;
            }
        }
    }
}
