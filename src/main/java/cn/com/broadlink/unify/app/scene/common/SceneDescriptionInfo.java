package cn.com.broadlink.unify.app.scene.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a one-key scene is: the kind of devices it switches (lamps or every device with a power
 * switch) and the power state it sets them to. A new one-key scene takes its default name and
 * icon from here; the description is kept in the scene's extend content.
 */
public class SceneDescriptionInfo implements Parcelable {

    public static final String DEV_TYPE_LAMP = "lamp";

    public static final String DEV_TYPE_PWR = "pwr";

    public static final Creator<SceneDescriptionInfo> CREATOR = new Creator<SceneDescriptionInfo>() {
        @Override
        public SceneDescriptionInfo createFromParcel(Parcel in) {
            return new SceneDescriptionInfo(in);
        }

        @Override
        public SceneDescriptionInfo[] newArray(int size) {
            return new SceneDescriptionInfo[size];
        }
    };

    public String devType;

    public int pwr;

    public String defaultNameId;

    public String defaultIconId;

    public SceneDescriptionInfo() {
    }

    public SceneDescriptionInfo(Parcel in) {
        devType = in.readString();
        pwr = in.readInt();
        defaultNameId = in.readString();
        defaultIconId = in.readString();
    }

    public String getDevType() {
        return devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public int getPwr() {
        return pwr;
    }

    public void setPwr(int pwr) {
        this.pwr = pwr;
    }

    public String getDefaultNameId() {
        return defaultNameId;
    }

    public void setDefaultNameId(String defaultNameId) {
        this.defaultNameId = defaultNameId;
    }

    public String getDefaultIconId() {
        return defaultIconId;
    }

    public void setDefaultIconId(String defaultIconId) {
        this.defaultIconId = defaultIconId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(devType);
        dest.writeInt(pwr);
        dest.writeString(defaultNameId);
        dest.writeString(defaultIconId);
    }
}
