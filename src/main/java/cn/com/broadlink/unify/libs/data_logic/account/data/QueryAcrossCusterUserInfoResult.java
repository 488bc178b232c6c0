/*
 * Holds the status, message and per-cluster list of a cross-cluster reply. The list may be null
 * when the reply carries none. Each list entry implements Parcelable by hand: writeToParcel writes
 * seven strings and CREATOR reads them back in the same fixed order, with no version marker.
 */
package cn.com.broadlink.unify.libs.data_logic.account.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the cross-cluster lookup: the same account's sessions on each regional cluster.
 */
public class QueryAcrossCusterUserInfoResult {

    private int status;
    private String msg;
    /**
     * Stored as an ArrayList, the type the setter takes. The getter returns this same instance
     * typed as List, not a copy, so changes made through it change this object.
     */
    private ArrayList<AcrossclusteruserlistBean> acrossclusteruserlist;

    /**
     * Only status 0 counts as success. An object whose status was never set also reports success,
     * since an int starts at 0.
     */
    public boolean succeed() {
        return status == 0;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<AcrossclusteruserlistBean> getAcrossclusteruserlist() {
        return acrossclusteruserlist;
    }

    public void setAcrossclusteruserlist(ArrayList<AcrossclusteruserlistBean> acrossclusteruserlist) {
        this.acrossclusteruserlist = acrossclusteruserlist;
    }

    /** Handed from the login screens to the server choice as an intent extra. */
    public static class AcrossclusteruserlistBean implements Parcelable {
        private String clusterurl;
        private String userid;
        private String loginsession;
        private String email;
        private String phone;
        private String companyid;
        private String countrycode;

        public static final Creator<AcrossclusteruserlistBean> CREATOR = new Creator<AcrossclusteruserlistBean>() {
            @Override
            public AcrossclusteruserlistBean createFromParcel(Parcel in) {
                // Reads in exactly the order writeToParcel writes: clusterurl, userid,
                // loginsession, email, phone, companyid, countrycode. A new field must be added at
                // the same position in both methods, or every later value lands in the wrong
                // field.
                AcrossclusteruserlistBean bean = new AcrossclusteruserlistBean();
                bean.clusterurl = in.readString();
                bean.userid = in.readString();
                bean.loginsession = in.readString();
                bean.email = in.readString();
                bean.phone = in.readString();
                bean.companyid = in.readString();
                bean.countrycode = in.readString();
                return bean;
            }

            @Override
            public AcrossclusteruserlistBean[] newArray(int size) {
                // Returns an array of nulls of the requested size for the Parcel machinery to
                // fill.
                return new AcrossclusteruserlistBean[size];
            }
        };

        @Override
        public int describeContents() {
            // 0, since the bean holds only strings and no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(clusterurl);
            dest.writeString(userid);
            dest.writeString(loginsession);
            dest.writeString(email);
            dest.writeString(phone);
            dest.writeString(companyid);
            dest.writeString(countrycode);
        }

        public String getClusterurl() {
            return clusterurl;
        }

        public void setClusterurl(String clusterurl) {
            this.clusterurl = clusterurl;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getLoginsession() {
            return loginsession;
        }

        public void setLoginsession(String loginsession) {
            this.loginsession = loginsession;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getCompanyid() {
            return companyid;
        }

        public void setCompanyid(String companyid) {
            this.companyid = companyid;
        }

        public String getCountrycode() {
            return countrycode;
        }

        public void setCountrycode(String countrycode) {
            this.countrycode = countrycode;
        }
    }
}
