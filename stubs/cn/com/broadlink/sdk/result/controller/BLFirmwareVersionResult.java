/* Stand-in for the vendor device SDK's firmware version result (cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult). */
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

public class BLFirmwareVersionResult extends BLBaseResult {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
