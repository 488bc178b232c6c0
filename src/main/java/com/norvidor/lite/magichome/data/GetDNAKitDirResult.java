package com.norvidor.lite.magichome.data;

import com.norvidor.lite.magichome.db.data.DNAKitDirInfo;

import java.util.List;

/**
 * The cloud's answer to a category list query of the gateway's sub-device catalogue.
 */
public class GetDNAKitDirResult {

    private int status;
    private List<DNAKitDirInfo> categorylist;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DNAKitDirInfo> getCategorylist() {
        return categorylist;
    }

    public void setCategorylist(List<DNAKitDirInfo> categorylist) {
        this.categorylist = categorylist;
    }
}
