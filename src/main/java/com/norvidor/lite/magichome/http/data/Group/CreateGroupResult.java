package com.norvidor.lite.magichome.http.data.Group;

/**
 * Answer of the group creation: the did the new group device got.
 */
public class CreateGroupResult extends com.norvidor.lite.magichome.http.data.BaseResult {
    private String did;

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }
}
