/*
 * Holds one power reading: an int value, a flag named isWifiType and a long timestamp. The only
 * constructor sets all three, so the field initializers are always overwritten. Fields are public,
 * so callers can bypass the getters and setters.
 */
package com.norvidor.lite.magichome.data.devstatus;

/**
 *  @Description  保存电量信息
 */
public class DevicePwrStatusInfo {

    public boolean isWifiType = true;

    public int pwrValue = 0;

    public long timeStamp;

    public DevicePwrStatusInfo(int pwrValue, boolean isWifiType, long timeStamp) {
        this.pwrValue = pwrValue;
        this.isWifiType = isWifiType;
        this.timeStamp = timeStamp;
    }

    public boolean isWifiType() {
        return isWifiType;
    }


    public void setWifiType(boolean wifiType) {
        isWifiType = wifiType;
    }


    public int getPwrValue() {
        return pwrValue;
    }


    public void setPwrValue(int pwrValue) {
        this.pwrValue = pwrValue;
    }


    public long getTimeStamp() {
        return timeStamp;
    }


    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }


}
