/*
 * Represents one scene run task with its scene, result, timing and list of step details, and moves
 * it between components as a Parcelable. The service uses sceneid as the key in the map it posts
 * and walks detail to number the steps. Each step nested in detail is parcelled by
 * SceneExecuteDetailInfo's own writeToParcel and CREATOR.
 */
package cn.com.broadlink.unify.libs.data_logic.scene.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class SceneExecuteTaskInfo implements Parcelable {

    public String                   taskid;
    public String                   sceneid;
    public String                   result;
    public String                   tasktime;
    public String                   name;
    public double                   nextdelay;
    /** Who ran the scene (the run history tells it). */
    public String                   username;
    /**
     * Starts as an empty list, so a task built with the no-argument constructor has no steps
     * rather than null. setDetail or the Parcel constructor can replace it, and a null list
     * written with writeTypedList comes back as null.
     */
    public List<SceneExecuteDetailInfo> detail = new ArrayList<>();

    public List<SceneExecuteDetailInfo> getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }

    public double getNextdelay() {
        return nextdelay;
    }

    public String getResult() {
        return result;
    }

    public String getSceneid() {
        return sceneid;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getTasktime() {
        return tasktime;
    }

    /**
     * username has no setter; it is set only through the public field or the Parcel constructor.
     */
    public String getUsername() {
        return username;
    }

    public void setDetail(List<SceneExecuteDetailInfo> detail) {
        this.detail = detail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNextdelay(double nextdelay) {
        this.nextdelay = nextdelay;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSceneid(String sceneid) {
        this.sceneid = sceneid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public void setTasktime(String tasktime) {
        this.tasktime = tasktime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is taskid, sceneid, result, tasktime, nextdelay, name, detail, username. nextdelay comes
        // before name here even though it is declared after. The constructor must read in this
        // same order.
        dest.writeString(this.taskid);
        dest.writeString(this.sceneid);
        dest.writeString(this.result);
        dest.writeString(this.tasktime);
        dest.writeDouble(this.nextdelay);
        dest.writeString(this.name);
        // writeTypedList writes each step with SceneExecuteDetailInfo.writeToParcel, and
        // createTypedArrayList rebuilds the steps with that class's CREATOR. Changing the step
        // format therefore changes this parcel too.
        dest.writeTypedList(this.detail);
        dest.writeString(this.username);
    }

    public SceneExecuteTaskInfo() {
    }

    public SceneExecuteTaskInfo(Parcel in) {
        this.taskid = in.readString();
        this.sceneid = in.readString();
        this.result = in.readString();
        this.tasktime = in.readString();
        this.nextdelay = in.readDouble();
        this.name = in.readString();
        this.detail =
            in.createTypedArrayList(SceneExecuteDetailInfo.CREATOR);
        // username is read last because it was written last. Moving it above the detail read would
        // make the list and string reads consume each other's data.
        this.username = in.readString();
    }

    public static final Creator<SceneExecuteTaskInfo>      CREATOR    =
        new Creator<SceneExecuteTaskInfo>() {
            @Override
            public SceneExecuteTaskInfo createFromParcel(
                Parcel source) {
                return new SceneExecuteTaskInfo(source);
            }

            @Override
            public SceneExecuteTaskInfo[] newArray(int size) {
                return new SceneExecuteTaskInfo[size];
            }
        };

    /**
     * Task results are plain strings. INITIAL is upper-case while the others are lower-case, so
     * compare exact text. SUCC and FAIL hold the same strings as the step-level RESULT constants.
     */
    public static class RESULT {
        public final static String INITIAL = "INITIAL";
        public final static String CANCEL = "cancel";
        public final static String RUNNING = "running";
        public final static String SUCC    = "success";
        public final static String FAIL    = "fail";
    }
}
