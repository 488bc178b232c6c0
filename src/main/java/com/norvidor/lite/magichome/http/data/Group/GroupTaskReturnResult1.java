/*
 * Extends BaseResult with a GroupTaskPayload kept under the name data, where GroupTaskResult uses
 * the name payload.
 */
package com.norvidor.lite.magichome.http.data.Group;

import com.norvidor.lite.magichome.http.data.BaseResult;

public class GroupTaskReturnResult1 extends BaseResult{
  private GroupTaskPayload data;

    public void setData(GroupTaskPayload data) {
        this.data = data;
    }

    public GroupTaskPayload getData() {
        return data;
    }
}
