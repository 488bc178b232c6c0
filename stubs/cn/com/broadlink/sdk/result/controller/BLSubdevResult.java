/* Stand-in for the vendor device SDK's sub-device operation result (cn.com.broadlink.sdk.result.controller.BLSubdevResult). */
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

public class BLSubdevResult extends BLBaseResult {
    private int subdevStatus;

    public int getSubdevStatus() {
        return subdevStatus;
    }

    public void setSubdevStatus(int subdevStatus) {
        this.subdevStatus = subdevStatus;
    }
}
