/*
 * Extends BaseResult with only the action part of a task, a GroupTaskPayloadData kept as data that
 * stays null until set.
 */
package com.norvidor.lite.magichome.http.data.Group;

import com.norvidor.lite.magichome.http.data.BaseResult;

public class GroupTaskReturnResult2 extends BaseResult {
  private GroupTaskPayloadData data;

    public void setData(GroupTaskPayloadData data) {
        this.data = data;
    }

    public GroupTaskPayloadData getData() {
        return data;
    }
}
