package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

/**
 * Answer of a linkage add or change; iftttInfo is the stored rule when a new one was added.
 */
public class ResultIFTTT extends BaseResult {

    public IFTTTInfo iftttInfo;

    public IFTTTInfo getIftttInfo() {
        return iftttInfo;
    }

    public void setIftttInfo(IFTTTInfo iftttInfo) {
        this.iftttInfo = iftttInfo;
    }
}
