/*
 * Wraps a list of LoadGroupInfo entries; the list is null until setVGroups runs and is kept by
 * reference, not copied.
 */
package com.norvidor.lite.magichome.data.load;

import java.util.List;

/**
 *  @Description  组控分组
 */
public class LoadGroup {

    private List<LoadGroupInfo> vGroups;

    public List<LoadGroupInfo> getVGroups() {
        return vGroups;
    }

    public void setVGroups(List<LoadGroupInfo> vGroups) {
        this.vGroups = vGroups;
    }

}
