/*
 * Parcelable holder for one province: its code, its display name and the cities under it, so it
 * can be passed in Bundle arguments between the address-picking pages.
 */
package cn.com.broadlink.unify.app.family.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ProvincesInfo implements Parcelable {

    /**
     * Starts as an empty list, but setCitys can store null, as the synthetic "Other areas"
     * province does, and that null survives parcelling.
     */
    public List<CityInfo> citys = new ArrayList<>();
    public String         code;
    public String         province;

    public List<CityInfo> getCitys() {
        return citys;
    }

    public String getCode() {
        return code;
    }

    public String getProvince() {
        return province;
    }

    public void setCitys(List<CityInfo> citys) {
        this.citys = citys;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.province);
        dest.writeString(this.code);
        dest.writeTypedList(this.citys);
    }

    public ProvincesInfo() {
    }

    public ProvincesInfo(Parcel in) {
        this.province = in.readString();
        this.code = in.readString();
        this.citys = in.createTypedArrayList(CityInfo.CREATOR);
    }

    public static final Creator<ProvincesInfo> CREATOR = new Creator<ProvincesInfo>() {
        @Override
        public ProvincesInfo createFromParcel(Parcel source) {
            return new ProvincesInfo(source);
        }

        @Override
        public ProvincesInfo[] newArray(int size) {
            return new ProvincesInfo[size];
        }
    };
}
