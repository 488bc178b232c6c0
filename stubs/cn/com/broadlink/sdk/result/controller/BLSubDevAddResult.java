/* Stand-in for the vendor device SDK's sub-device add progress result (cn.com.broadlink.sdk.result.controller.BLSubDevAddResult). */
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

public class BLSubDevAddResult extends BLBaseResult {
    private int subdevStatus;
    private int download_status;

    public int getSubdevStatus() {
        return subdevStatus;
    }

    public void setSubdevStatus(int subdevStatus) {
        this.subdevStatus = subdevStatus;
    }

    public int getDownload_status() {
        return download_status;
    }

    public void setDownload_status(int download_status) {
        this.download_status = download_status;
    }
}
