/* Stand-in for the vendor family SDK's module record (a device or scene as the family shows it) (cn.com.broadlink.family.params.BLFamilyModuleInfo). */
package cn.com.broadlink.family.params;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BLFamilyModuleInfo implements Serializable {
    private String familyId;
    private String roomId;
    private String moduleId;
    private String name;
    private String iconPath;
    private int flag;
    private int order;
    private int moduleType;
    private int followDev;
    private int scenceType;
    private String extend;
    private List<ModuleDeviceInfo> moduleDevs = new ArrayList<>();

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

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getFollowDev() {
        return followDev;
    }

    public void setFollowDev(int followDev) {
        this.followDev = followDev;
    }

    public int getScenceType() {
        return scenceType;
    }

    public void setScenceType(int scenceType) {
        this.scenceType = scenceType;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public List<ModuleDeviceInfo> getModuleDevs() {
        return moduleDevs;
    }

    public void setModuleDevs(List<ModuleDeviceInfo> moduleDevs) {
        this.moduleDevs = moduleDevs;
    }

    public static class ModuleDeviceInfo implements java.io.Serializable {
        private String did;
        private String sdid;
        private int order;
        private String content;

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getSdid() {
            return sdid;
        }

        public void setSdid(String sdid) {
            this.sdid = sdid;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
