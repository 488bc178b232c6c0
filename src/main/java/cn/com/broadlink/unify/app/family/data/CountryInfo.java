/*
 * Holds one country row, both as fastjson parses it in CountryContentProvider and as it travels in
 * a Parcel. The provinces nest ProvincesInfo rows, and those in turn hold the cities.
 */
package cn.com.broadlink.unify.app.family.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A country or region: its code, its name, the spelling it is sorted and searched by (pinyin) and
 * its provinces (empty when it has none).
 */
public class CountryInfo implements Parcelable {

    public String              code;
    public String              country;
    public String              pinyin;
    /**
     * Starts empty, but setProvinces(null), or unparcelling an object that had a null list, leaves
     * it null, so readers such as CountryContentProvider check for null.
     */
    public List<ProvincesInfo> provinces = new ArrayList<>();

    /**
     * fastjson builds rows through this no-argument constructor and the setters.
     */
    public CountryInfo() {
    }

    public CountryInfo(Parcel in) {
        this.code = in.readString();
        this.country = in.readString();
        this.pinyin = in.readString();
        // Fields are read in the order writeToParcel writes them: code, country, pinyin, then the
        // typed province list. Changing one side means changing the other.
        this.provinces = in.createTypedArrayList(ProvincesInfo.CREATOR);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public List<ProvincesInfo> getProvinces() {
        return provinces;
    }

    public void setProvinces(List<ProvincesInfo> provinces) {
        this.provinces = provinces;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.country);
        dest.writeString(this.pinyin);
        dest.writeTypedList(this.provinces);
    }

    public static final Creator<CountryInfo> CREATOR = new Creator<CountryInfo>() {
        @Override
        public CountryInfo createFromParcel(Parcel source) {
            return new CountryInfo(source);
        }

        @Override
        public CountryInfo[] newArray(int size) {
            return new CountryInfo[size];
        }
    };
}
