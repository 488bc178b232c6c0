package cn.com.broadlink.unify.app.account.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country an account can belong to: its ISO 3166 alpha-3 code (as the servers' default country
 * codes), its name and its telephone area code (without "+").
 */
public class CountryZipCodeInfo implements Parcelable {

    private String countryCode;
    private String countryName;
    private String countryAreaCode;
    /** The default country code of the region server serving the country (none: its own or the default server). */
    private String serverCountryCode;

    public CountryZipCodeInfo() {
    }

    protected CountryZipCodeInfo(Parcel in) {
        countryCode = in.readString();
        countryName = in.readString();
        countryAreaCode = in.readString();
        serverCountryCode = in.readString();
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryAreaCode() {
        return countryAreaCode;
    }

    public void setCountryAreaCode(String countryAreaCode) {
        this.countryAreaCode = countryAreaCode;
    }

    public String getServerCountryCode() {
        return serverCountryCode;
    }

    public void setServerCountryCode(String serverCountryCode) {
        this.serverCountryCode = serverCountryCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(countryCode);
        dest.writeString(countryName);
        dest.writeString(countryAreaCode);
        dest.writeString(serverCountryCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CountryZipCodeInfo> CREATOR = new Creator<CountryZipCodeInfo>() {
        @Override
        public CountryZipCodeInfo createFromParcel(Parcel in) {
            return new CountryZipCodeInfo(in);
        }

        @Override
        public CountryZipCodeInfo[] newArray(int size) {
            return new CountryZipCodeInfo[size];
        }
    };
}
