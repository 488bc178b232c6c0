/* Stand-in for the vendor family SDK's whole family: info, rooms, modules, devices and sub-devices (cn.com.broadlink.family.params.BLFamilyAllInfo). */
package cn.com.broadlink.family.params;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BLFamilyAllInfo implements Serializable {
    private BLFamilyInfo familyInfo;
    private List<BLFamilyRoomInfo> roomInfos = new ArrayList<>();
    private List<BLFamilyModuleInfo> moduleInfos = new ArrayList<>();
    private List<BLFamilyDeviceInfo> deviceInfos = new ArrayList<>();
    private List<BLFamilyDeviceInfo> subDeviceInfos = new ArrayList<>();
    private String createUser;

    public BLFamilyInfo getFamilyInfo() {
        return familyInfo;
    }

    public void setFamilyInfo(BLFamilyInfo familyInfo) {
        this.familyInfo = familyInfo;
    }

    public List<BLFamilyRoomInfo> getRoomInfos() {
        return roomInfos;
    }

    public void setRoomInfos(List<BLFamilyRoomInfo> roomInfos) {
        this.roomInfos = roomInfos;
    }

    public List<BLFamilyModuleInfo> getModuleInfos() {
        return moduleInfos;
    }

    public void setModuleInfos(List<BLFamilyModuleInfo> moduleInfos) {
        this.moduleInfos = moduleInfos;
    }

    public List<BLFamilyDeviceInfo> getDeviceInfos() {
        return deviceInfos;
    }

    public void setDeviceInfos(List<BLFamilyDeviceInfo> deviceInfos) {
        this.deviceInfos = deviceInfos;
    }

    public List<BLFamilyDeviceInfo> getSubDeviceInfos() {
        return subDeviceInfos;
    }

    public void setSubDeviceInfos(List<BLFamilyDeviceInfo> subDeviceInfos) {
        this.subDeviceInfos = subDeviceInfos;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }
}
