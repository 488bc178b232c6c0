/*
 * Response type extending BaseResult that adds a GroupGetStateBack under event, carrying the reply
 * header, endpoint and status payload.
 */
package com.norvidor.lite.magichome.http.data.Group;

import com.norvidor.lite.magichome.http.data.BaseResult;

public class GroupGetStateResult extends BaseResult {

    private GroupGetStateBack event;

    /**
     * @param event
     *            要设置的 event
     */
    public void setEvent(GroupGetStateBack event) {

        this.event = event;
    }

    /**
     * @return event
     */
    public GroupGetStateBack getEvent() {

        return event;
    }

}
