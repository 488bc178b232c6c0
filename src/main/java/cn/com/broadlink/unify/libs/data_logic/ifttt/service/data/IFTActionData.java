/*
 * Keeps one action as a type tag and a JSON string, so every kind of action fits one class and can
 * be parcelled between screens. dataInfo parses the string into whichever class the caller names,
 * anew on each call.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.JSON;

/**
 * One action of a linkage: type "devControl" (data is an IFTActionDataDevice), "sceneControl"
 * (IFTActionDataScene) or "notify" (IFTNoticationActionData), data as JSON text.
 */
public class IFTActionData implements Parcelable {

    /**
     * Android rebuilds the action from a parcel through this field, using the parcel constructor.
     */
    public static final Creator<IFTActionData> CREATOR = new Creator<IFTActionData>() {
        @Override
        public IFTActionData createFromParcel(Parcel in) {
            return new IFTActionData(in);
        }

        @Override
        public IFTActionData[] newArray(int size) {
            return new IFTActionData[size];
        }
    };

    public String type;
    public String data;

    public IFTActionData() {
    }

    /**
     * Reads type and then data, the order writeToParcel writes them.
     */
    public IFTActionData(Parcel in) {
        type = in.readString();
        data = in.readString();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public <T> T dataInfo(Class<T> cls) {
        // Null data gives null. Otherwise the caller must pass the class that matches type, or the
        // fields will not line up.
        return data == null ? null : JSON.parseObject(data, cls);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(data);
    }
}
