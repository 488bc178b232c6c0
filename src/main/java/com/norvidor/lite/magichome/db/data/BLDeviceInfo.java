/*
 * An ORMLite entity for deviceInfoTable, served by BLDeviceInfoDao, with fifteen persisted columns
 * behind plain getters and setters and did as the primary key. cloneBLDNADevice is the only method
 * that does more than hold a value: it copies most of the columns into a new SDK device object.
 */
package com.norvidor.lite.magichome.db.data;

import cn.com.broadlink.sdk.data.controller.BLDNADevice;

import java.io.Serializable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.norvidor.lite.magichome.db.dao.BLDeviceInfoDao;

/**
 * A device of a family, keyed by its did. A sub-device keeps its gateway's did in pdid.
 */
@DatabaseTable(tableName = "deviceInfoTable", daoClass = BLDeviceInfoDao.class)
public class BLDeviceInfo implements Serializable {

    /**
     * As the primary key, no two rows can share a did.
     */
    @DatabaseField(id = true)
    private String did;

    @DatabaseField
    private String pdid;

    /**
     * Stored as its own column; nothing in this class derives it from did or pdid.
     */
    @DatabaseField
    private String didpdid;

    /**
     * The family this row belongs to; it is stored but not passed to the SDK form.
     */
    @DatabaseField
    private String familyid;

    @DatabaseField
    private String mac;

    @DatabaseField
    private String pid;

    @DatabaseField
    private String name;

    /**
     * Passed to BLDNADevice.setType; like the other int columns, it is 0 until set.
     */
    @DatabaseField
    private int deviceType;

    @DatabaseField
    private String key;

    @DatabaseField
    private boolean lock;

    @DatabaseField
    private int password;

    /**
     * Passed to BLDNADevice.setId, not to a setter of the same name.
     */
    @DatabaseField
    private int terminalId;

    /**
     * Stored as an int and not passed by cloneBLDNADevice, so the SDK form carries the gateway
     * link only through setpDid.
     */
    @DatabaseField
    private int subDevice;

    @DatabaseField
    private String extend;

    @DatabaseField
    private int devicetypeflag;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPdid() {
        return pdid;
    }

    public void setPdid(String pdid) {
        this.pdid = pdid;
    }

    public String getDidpdid() {
        return didpdid;
    }

    public void setDidpdid(String didpdid) {
        this.didpdid = didpdid;
    }

    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public int getPassword() {
        return password;
    }

    public void setPassword(int password) {
        this.password = password;
    }

    public int getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(int terminalId) {
        this.terminalId = terminalId;
    }

    public int getSubDevice() {
        return subDevice;
    }

    public void setSubDevice(int subDevice) {
        this.subDevice = subDevice;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getDevicetypeflag() {
        return devicetypeflag;
    }

    public void setDevicetypeflag(int devicetypeflag) {
        this.devicetypeflag = devicetypeflag;
    }

    /** The SDK's form of this device, to hand it to the SDK for local control. */
    public BLDNADevice cloneBLDNADevice() {
        // Builds a new BLDNADevice on each call. familyid, didpdid, subDevice and devicetypeflag
        // are not copied, so they exist only on this record.
        BLDNADevice device = new BLDNADevice();
        device.setDid(did);
        device.setpDid(pdid);
        device.setMac(mac);
        device.setPid(pid);
        device.setName(name);
        device.setType(deviceType);
        device.setKey(key);
        device.setLock(lock);
        device.setPassword(password);
        device.setId(terminalId);
        device.setExtend(extend);
        return device;
    }
}
