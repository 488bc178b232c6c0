/* Stand-in for the vendor account SDK's phone-and-email result (cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult). */
package cn.com.broadlink.account.result;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.broadlink.base.BLBaseResult;

/** Parcelable: the delete-account screens hand it on in their intents. */
public class BLGetUserPhoneAndEmailResult extends BLBaseResult implements Parcelable {
    private String phone;
    private String email;
    private String countrycode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCountrycode() {
        return countrycode;
    }

    public void setCountrycode(String countrycode) {
        this.countrycode = countrycode;
    }

    public BLGetUserPhoneAndEmailResult() {
    }

    protected BLGetUserPhoneAndEmailResult(Parcel in) {
        setStatus(in.readInt());
        setMsg(in.readString());
        phone = in.readString();
        email = in.readString();
        countrycode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(getStatus());
        dest.writeString(getMsg());
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeString(countrycode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BLGetUserPhoneAndEmailResult> CREATOR = new Creator<BLGetUserPhoneAndEmailResult>() {
        @Override
        public BLGetUserPhoneAndEmailResult createFromParcel(Parcel in) {
            return new BLGetUserPhoneAndEmailResult(in);
        }

        @Override
        public BLGetUserPhoneAndEmailResult[] newArray(int size) {
            return new BLGetUserPhoneAndEmailResult[size];
        }
    };
}
