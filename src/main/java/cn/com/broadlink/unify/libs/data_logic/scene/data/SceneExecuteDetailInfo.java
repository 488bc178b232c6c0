/*
 * Holds one step of a scene run, with its position, name, result, execution time and error
 * message, and carries it between Android components as a Parcelable. The service fills order from
 * the step's index in its task's detail list, and the other fields come from the parsed message.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SceneExecuteDetailInfo implements Parcelable {

    /**
     * Zero-based position within the parent task's detail list. It stays 0 until the service
     * numbers the steps.
     */
    public int order;
    public String name;
    /**
     * Compared against the strings in RESULT.
     */
    public String result;
    public String executtime;
    public String errmsg;

    public String getErrmsg() {
        return errmsg;
    }

    public String getExecuttime() {
        return executtime;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public String getResult() {
        return result;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setExecuttime(String executtime) {
        this.executtime = executtime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must equal the read order in the Parcel constructor. A new field
        // has to go into the same position in both.
        dest.writeInt(this.order);
        dest.writeString(this.name);
        dest.writeString(this.result);
        dest.writeString(this.executtime);
        dest.writeString(this.errmsg);
    }

    public SceneExecuteDetailInfo() {
    }

    public SceneExecuteDetailInfo(Parcel in) {
        this.order = in.readInt();
        this.name = in.readString();
        this.result = in.readString();
        this.executtime = in.readString();
        this.errmsg = in.readString();
    }

    public static final Parcelable.Creator<SceneExecuteDetailInfo> CREATOR =
        new Parcelable.Creator<SceneExecuteDetailInfo>() {
            @Override
            public SceneExecuteDetailInfo createFromParcel(
                Parcel source) {
                return new SceneExecuteDetailInfo(source);
            }

            @Override
            public SceneExecuteDetailInfo[] newArray(int size) {
                return new SceneExecuteDetailInfo[size];
            }
        };


    /**
     * Step result values are plain strings, so comparisons must match case exactly: success, not
     * SUCCESS.
     */
    public static class RESULT {
        public final static String WAITING = "waiting";
        public final static String SUCC    = "success";
        public final static String FAIL    = "fail";
    }
}
