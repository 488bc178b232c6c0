/*
 * Holds one linkage rule as it travels to and from the service and between Android components. The
 * trigger and the card are stored as JSON strings; characteristicData and extendInfo parse them on
 * every call, and their setters write the JSON back. createDate turns createtime into a Date for
 * ordering, using the epoch when the time is missing or unreadable. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One linkage (automation) rule of a family: when it fires (characteristicinfo, JSON of an
 * IFTCharacteristicInfo), what it does (actions), whether it is on (enable 1) and its card
 * (extend, JSON of an IFTTTExtendInfo). source marks rules made for one purpose, such as a
 * device's notifications ("device_notify_<did>").
 */
public class IFTTTInfo implements Parcelable {

    /**
     * Pattern for createtime; createDate parses it with Locale.US, so the device language does not
     * change how digits are read.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * Lets Android rebuild rules from a Parcel through the Parcel constructor.
     */
    public static final Creator<IFTTTInfo> CREATOR = new Creator<IFTTTInfo>() {
        @Override
        public IFTTTInfo createFromParcel(Parcel in) {
            return new IFTTTInfo(in);
        }

        @Override
        public IFTTTInfo[] newArray(int size) {
            return new IFTTTInfo[size];
        }
    };

    public String ruleid;
    public String rulename;
    public String familyid;
    /**
     * 1 marks the rule as switched on.
     */
    public int enable;
    public String source;
    public String locationinfo;
    public String characteristicinfo;
    /**
     * Empty on a new instance; the Parcel constructor replaces it with a list built by
     * IFTActionData.CREATOR.
     */
    public List<IFTActionData> actions = new ArrayList<>();
    public String extend;
    public String createtime;

    public IFTTTInfo() {
    }

    /**
     * Field order must match writeToParcel one for one; actions is read as a typed list between
     * characteristicinfo and extend.
     */
    public IFTTTInfo(Parcel in) {
        ruleid = in.readString();
        rulename = in.readString();
        familyid = in.readString();
        enable = in.readInt();
        source = in.readString();
        locationinfo = in.readString();
        characteristicinfo = in.readString();
        actions = in.createTypedArrayList(IFTActionData.CREATOR);
        extend = in.readString();
        createtime = in.readString();
    }

    public String getRuleid() {
        return ruleid;
    }

    public void setRuleid(String ruleid) {
        this.ruleid = ruleid;
    }

    public String getRulename() {
        return rulename;
    }

    public void setRulename(String rulename) {
        this.rulename = rulename;
    }

    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLocationinfo() {
        return locationinfo;
    }

    public void setLocationinfo(String locationinfo) {
        this.locationinfo = locationinfo;
    }

    public String getCharacteristicinfo() {
        return characteristicinfo;
    }

    public void setCharacteristicinfo(String characteristicinfo) {
        this.characteristicinfo = characteristicinfo;
    }

    public List<IFTActionData> getActions() {
        return actions;
    }

    public void setActions(List<IFTActionData> actions) {
        this.actions = actions;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    /**
     * characteristicinfo parsed; null when the rule has none. Changes are kept only through
     * setCharacteristicData.
     */
    public IFTCharacteristicInfo characteristicData() {
        // Builds a new object on each call, so two calls give two separate objects; a null or
        // empty string returns null before fastjson parses anything.
        return TextUtils.isEmpty(characteristicinfo) ? null : JSON.parseObject(characteristicinfo, IFTCharacteristicInfo.class);
    }

    public void setCharacteristicData(IFTCharacteristicInfo characteristicData) {
        // Passing null clears characteristicinfo instead of storing the text "null".
        this.characteristicinfo = characteristicData == null ? null : JSON.toJSONString(characteristicData);
    }

    public IFTTTExtendInfo extendInfo() {
        // Parsed afresh on each call, like characteristicData; a null or empty extend gives null.
        return TextUtils.isEmpty(extend) ? null : JSON.parseObject(extend, IFTTTExtendInfo.class);
    }

    public void setExtendInfo(IFTTTExtendInfo extendInfo) {
        // Passing null clears extend.
        this.extend = extendInfo == null ? null : JSON.toJSONString(extendInfo);
    }

    /**
     * createtime as a date; a rule without one counts as the oldest.
     */
    public Date createDate() {
        // Skips parsing for a null or empty createtime and falls through to the epoch.
        if (!TextUtils.isEmpty(createtime)) {
            try {
                // Builds a new SimpleDateFormat on every call, because that class keeps state
                // while parsing and is not safe to share across threads.
                return new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(createtime);
            } catch (ParseException e) {
                // A time that does not match DATE_FORMAT is printed and handled like a missing
                // one.
                e.printStackTrace();
            }
        }
        // The epoch start sorts before every real create time, so undated rules come first in an
        // ascending sort.
        return new Date(0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ruleid);
        dest.writeString(rulename);
        dest.writeString(familyid);
        dest.writeInt(enable);
        dest.writeString(source);
        dest.writeString(locationinfo);
        dest.writeString(characteristicinfo);
        // Pairs with createTypedArrayList in the Parcel constructor; each action is written with
        // its own writeToParcel.
        dest.writeTypedList(actions);
        dest.writeString(extend);
        dest.writeString(createtime);
    }
}
