/*
 * Response of a linkage list query, adding the linkages to BaseResult.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

import java.util.List;

/**
 * Answer of a linkage list query.
 */
public class ResultIFTTTList extends BaseResult {

    /**
     * Not initialised here, so it stays null unless it is set or filled in when the answer is
     * read.
     */
    public List<IFTTTInfo> linkages;

    public List<IFTTTInfo> getLinkages() {
        return linkages;
    }

    public void setLinkages(List<IFTTTInfo> linkages) {
        this.linkages = linkages;
    }
}
