/*
 * Response type extending BaseResult that adds one GroupControlBack under event, carrying the
 * header, endpoint and payload of a control reply.
 */
package com.norvidor.lite.magichome.http.data.Group;

import com.norvidor.lite.magichome.http.data.BaseResult;

public class GroupControlResult extends BaseResult{
    
    private GroupControlBack event;

    /**
     * @param event 要设置的 event 
     */
    public void setEvent(GroupControlBack event) {
    
        this.event = event;
    }

    
    /**
     * @return event 
     */
    public GroupControlBack getEvent() {
    
        return event;
    }

    
}
