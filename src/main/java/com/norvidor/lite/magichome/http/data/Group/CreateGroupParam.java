/*
 * Extends CreateModuleParam with a groupdevice list of GroupDevInfo members, so a group creation
 * request carries the inherited module fields plus its member devices; the list is null until set.
 */
package com.norvidor.lite.magichome.http.data.Group;

import com.norvidor.lite.magichome.http.data.CreateModuleParam;

import java.util.List;

public class CreateGroupParam extends CreateModuleParam {

    private List<GroupDevInfo> groupdevice;

    /**
     * @return groupdevice
     */
    public List<GroupDevInfo> getGroupdevice() {
    
        return groupdevice;
    }

    
    /**
     * @param groupdevice 要设置的 groupdevice
     */
    public void setGroupdevice(List<GroupDevInfo> groupdevice) {
    
        this.groupdevice = groupdevice;
    }
}
