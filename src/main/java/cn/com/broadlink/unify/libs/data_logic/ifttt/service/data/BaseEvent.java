package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import java.io.Serializable;

/**
 * One trigger (event) or property condition of a linkage. type says which kind it is: 0 a device
 * property, 1 a timer, 2 weather or sun state. ikey is the watched property, trend_type how its
 * value compares with ref_value (0 rises above, 1 falls below, 2 equals, 3 changes), keeptime how
 * long in ms the state must last.
 */
public class BaseEvent implements Serializable {

    public static final int TYPE_DEVICE  = 0;
    public static final int TYPE_TIMER   = 1;
    public static final int TYPE_WEATHER = 2;

    public int type;
    public String idev_did;
    public String ikey;
    public String ikey_name;
    public double ref_value;
    public String ref_value_name;
    public int trend_type;
    public int keeptime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIdev_did() {
        return idev_did;
    }

    public void setIdev_did(String idev_did) {
        this.idev_did = idev_did;
    }

    public String getIkey() {
        return ikey;
    }

    public void setIkey(String ikey) {
        this.ikey = ikey;
    }

    public String getIkey_name() {
        return ikey_name;
    }

    public void setIkey_name(String ikey_name) {
        this.ikey_name = ikey_name;
    }

    public double getRef_value() {
        return ref_value;
    }

    public void setRef_value(double ref_value) {
        this.ref_value = ref_value;
    }

    public String getRef_value_name() {
        return ref_value_name;
    }

    public void setRef_value_name(String ref_value_name) {
        this.ref_value_name = ref_value_name;
    }

    public int getTrend_type() {
        return trend_type;
    }

    public void setTrend_type(int trend_type) {
        this.trend_type = trend_type;
    }

    public int getKeeptime() {
        return keeptime;
    }

    public void setKeeptime(int keeptime) {
        this.keeptime = keeptime;
    }
}
