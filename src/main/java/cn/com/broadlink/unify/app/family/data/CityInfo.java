/*
 * A parcelable city row. writeToParcel writes code and then city, and the Parcel constructor reads
 * them back in that same order, so the two must change together.
 */
package cn.com.broadlink.unify.app.family.data;

import android.os.Parcel;
import android.os.Parcelable;

/** A city of a province: its code and its name. */
public class CityInfo implements Parcelable {

    public String code;
    public String city;

    public CityInfo() {
    }

    public CityInfo(Parcel in) {
        this.code = in.readString();
        this.city = in.readString();
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.city);
    }

    /**
     * Android uses CREATOR to rebuild a CityInfo, or an array of them, when one is read back from
     * a Parcel such as an Intent extra.
     */
    public static final Creator<CityInfo> CREATOR = new Creator<CityInfo>() {
        @Override
        public CityInfo createFromParcel(Parcel source) {
            return new CityInfo(source);
        }

        @Override
        public CityInfo[] newArray(int size) {
            return new CityInfo[size];
        }
    };
}
