/*
 * Holds one time-window condition of a linkage and carries it across Android Parcels. The Parcel
 * constructor reads validperiod, weekdays and timezone in exactly the order writeToParcel writes
 * them, so the two must always change together.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Time condition of a linkage: it may fire only inside validperiod ("HH:mm:ss-HH:mm:ss", in the
 * zone given in hours) on the weekdays set in the binary string weekdays.
 */
public class IFTConditionTimeInfo implements Parcelable {

    /**
     * Lets Android rebuild instances from a Parcel by handing each parcel to the Parcel
     * constructor.
     */
    public static final Creator<IFTConditionTimeInfo> CREATOR = new Creator<IFTConditionTimeInfo>() {
        @Override
        public IFTConditionTimeInfo createFromParcel(Parcel in) {
            return new IFTConditionTimeInfo(in);
        }

        @Override
        public IFTConditionTimeInfo[] newArray(int size) {
            return new IFTConditionTimeInfo[size];
        }
    };

    /**
     * Starts empty for instances made with the no-arg constructor; the Parcel constructor replaces
     * it with the list read from the parcel.
     */
    public List<String> validperiod = new ArrayList<>();
    public String weekdays;
    public int timezone;

    public IFTConditionTimeInfo() {
    }

    /**
     * Reads the list, then the string, then the int; any other order would hand values to the
     * wrong fields.
     */
    public IFTConditionTimeInfo(Parcel in) {
        validperiod = in.createStringArrayList();
        weekdays = in.readString();
        timezone = in.readInt();
    }

    public List<String> getValidperiod() {
        return validperiod;
    }

    public void setValidperiod(List<String> validperiod) {
        this.validperiod = validperiod;
    }

    public String getWeekdays() {
        return weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public int getTimezone() {
        return timezone;
    }

    public void setTimezone(int timezone) {
        this.timezone = timezone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the same order the Parcel constructor reads; adding a field means adding it at
        // the same place in both.
        dest.writeStringList(validperiod);
        dest.writeString(weekdays);
        dest.writeInt(timezone);
    }
}
