/*
 * Holds the devices shared with the current user; each entry pairs the sharer, the share time and
 * the full endpoint record.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service.data;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import java.util.List;

/**
 * Devices other users shared with the current user.
 */
public class DataShareDeviceList {

    /**
     * No default list is assigned, so this stays null until it is set.
     */
    public List<ShareDeviceInfo> shareFromOther;

    public List<ShareDeviceInfo> getShareFromOther() {
        return shareFromOther;
    }

    public void setShareFromOther(List<ShareDeviceInfo> shareFromOther) {
        this.shareFromOther = shareFromOther;
    }

    /**
     * One shared device. shareFrom and shareTime are kept as plain strings and are not parsed
     * here. devinfo is the endpoint record itself.
     */
    public static class ShareDeviceInfo {

        public String shareFrom;
        public String shareTime;
        public BLEndpointInfo devinfo;

        public String getShareFrom() {
            return shareFrom;
        }

        public void setShareFrom(String shareFrom) {
            this.shareFrom = shareFrom;
        }

        public String getShareTime() {
            return shareTime;
        }

        public void setShareTime(String shareTime) {
            this.shareTime = shareTime;
        }

        public BLEndpointInfo getDevinfo() {
            return devinfo;
        }

        public void setDevinfo(BLEndpointInfo devinfo) {
            this.devinfo = devinfo;
        }

    }
}
