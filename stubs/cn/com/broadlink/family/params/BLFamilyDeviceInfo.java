/* Stand-in for the vendor family SDK's family device record (cn.com.broadlink.family.params.BLFamilyDeviceInfo). */
package cn.com.broadlink.family.params;

import java.io.Serializable;

public class BLFamilyDeviceInfo implements Serializable {
    private String familyId;
    private String roomId;
    private String did;
    private String sDid;
    private String mac;
    private String wifimac;
    private String pid;
    private String name;
    private int type;
    private int terminalId;
    private String aeskey;
    private int password;
    private boolean lock;
    private String extend;
    private int devicetypeflag;

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getsDid() {
        return sDid;
    }

    public void setsDid(String sDid) {
        this.sDid = sDid;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTerminalId() {
        return terminalId;
    }

    public void setTerminalId(int terminalId) {
        this.terminalId = terminalId;
    }

    public String getAeskey() {
        return aeskey;
    }

    public void setAeskey(String aeskey) {
        this.aeskey = aeskey;
    }

    public int getPassword() {
        return password;
    }

    public void setPassword(int password) {
        this.password = password;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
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

    public String getWifimac() {
        return wifimac;
    }

    public void setWifimac(String wifimac) {
        this.wifimac = wifimac;
    }
}
