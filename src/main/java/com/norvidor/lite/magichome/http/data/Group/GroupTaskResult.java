/*
 * Extends BaseResult with one GroupTaskPayload, which stays null until setPayload is called.
 */
package com.norvidor.lite.magichome.http.data.Group;

import com.norvidor.lite.magichome.http.data.BaseResult;

public class GroupTaskResult extends BaseResult{

    private GroupTaskPayload payload;

    public GroupTaskPayload getPayload() {
        return payload;
    }

    public void setPayload(GroupTaskPayload payload) {
        this.payload = payload;
    }
}
