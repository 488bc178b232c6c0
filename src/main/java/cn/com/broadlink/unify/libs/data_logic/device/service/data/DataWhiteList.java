/*
 * Holds a list of sub-devices, each named by did and pid and carrying a delAfterCfg flag.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The sub-device white list stored in a gateway's private data.
 */
public class DataWhiteList {

    /**
     * Starts as an empty list, so a new instance can be appended to at once; setWhitelist can
     * still replace it with null.
     */
    public List<DeviceInfo> whitelist = new ArrayList<>();

    public List<DeviceInfo> getWhitelist() {
        return whitelist;
    }

    public void setWhitelist(List<DeviceInfo> whitelist) {
        this.whitelist = whitelist;
    }

    public static class DeviceInfo {

        public String did;
        public String pid;
        /**
         * Kept as an int rather than a boolean, and no value range is checked here.
         */
        public int delAfterCfg;

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public int getDelAfterCfg() {
            return delAfterCfg;
        }

        public void setDelAfterCfg(int delAfterCfg) {
            this.delAfterCfg = delAfterCfg;
        }

    }
}
