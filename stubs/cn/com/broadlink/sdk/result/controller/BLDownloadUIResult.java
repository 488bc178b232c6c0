/* Stand-in for the vendor device SDK's product UI download result (cn.com.broadlink.sdk.result.controller.BLDownloadUIResult). */
package cn.com.broadlink.sdk.result.controller;

import cn.com.broadlink.base.BLBaseResult;

public class BLDownloadUIResult extends BLBaseResult {
    private String savePath;

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }
}
