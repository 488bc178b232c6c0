/*
 * Carries one device's registration fields as a bean with getters and setters. The second
 * constructor copies fields from an SDK BLDNADevice and handles sub-devices: the parent's did goes
 * into did and the device's own did into sdid. Fields the constructor does not copy, such as
 * roomid, familyid, wifimac, location and counts, keep their defaults (null, false, 0 or 0.0)
 * until set.
 */
package com.norvidor.lite.magichome.http.data;

import android.text.TextUtils;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

public class DeviceInfoParam {
    private String did;
    private String mac;                    //设备mac
    /**
     * A long, copied from the device's password; 0 when not set.
     */
    private long password;
    private String name;
    /**
     * Filled from the device's getId, not from its did.
     */
    private int terminalid;
    private String aeskey;
    private int devtype;
    private int subdevicenum;
    /**
     * Not set by the BLDNADevice constructor; it stays null until setRoomid is called.
     */
    private String roomid;
    private boolean lock;
    private boolean news;
    private String extend;
    private int devicetypeflag;
    private double longitude;
    private double latitude;
    private String wifimac;
    private String familyid;
    /**
     * Null for a device without a parent; set only for sub-devices.
     */
    private String sdid;

    private String pid;

    /**
     * Leaves every field at its default value; the caller fills the fields through the setters.
     */
    public DeviceInfoParam(){}

    public DeviceInfoParam(BLDNADevice device) {
        // With a null device the object stays in the same state as after the no-argument
        // constructor.
        if (device == null) {
            return;
        }
        // 子设备时 did 取父设备 did，sdid 取自身 did
        String did = TextUtils.isEmpty(device.getpDid())?device.getDid():device.getpDid();
        String sdid = TextUtils.isEmpty(device.getpDid())?null:device.getDid();
        setDid(did);
        setSdid(sdid);
        setMac(device.getMac());
        // The device's key is stored under the aeskey field.
        setAeskey(device.getKey());
        setDevtype(device.getType());
        setPid(device.getPid());
        setLock(device.isLock());
        setName(device.getName());
        setPassword(device.getPassword());
        setTerminalid(device.getId());
        // Copied as given; the string is not parsed here.
        setExtend(device.getExtend());
    }

    public void setDevicetypeflag(int devicetypeflag) {
        this.devicetypeflag = devicetypeflag;
    }

    public int getDevicetypeflag() {
        return devicetypeflag;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }


    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public long getPassword() {
        return password;
    }

    public void setPassword(long password) {
        this.password = password;
    }

    public int getDevtype() {
        return devtype;
    }

    public void setDevtype(int devtype) {
        this.devtype = devtype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public boolean isNews() {
        return news;
    }

    public void setNews(boolean news) {
        this.news = news;
    }


    public String getAeskey() {
        return aeskey;
    }

    public void setAeskey(String aeskey) {
        this.aeskey = aeskey;
    }

    public int getTerminalid() {
        return terminalid;
    }

    public void setTerminalid(int terminalid) {
        this.terminalid = terminalid;
    }

    public int getSubdevicenum() {
        return subdevicenum;
    }

    public void setSubdevicenum(int subdevicenum) {
        this.subdevicenum = subdevicenum;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getWifimac() {
        return wifimac;
    }

    public void setWifimac(String wifimac) {
        this.wifimac = wifimac;
    }

    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public String getSdid() {
        return sdid;
    }

    public void setSdid(String sdid) {
        this.sdid = sdid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }
}
