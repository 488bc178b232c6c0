/*
 * Result type extending BaseResult that adds a single GroupRespBody under respbody; the field is
 * null until setRespbody assigns it.
 */
package com.norvidor.lite.magichome.http.data.Group;

import com.norvidor.lite.magichome.http.data.BaseResult;

public class GetGroupResult extends BaseResult{
    private GroupRespBody respbody;

    /**
     * @return respbody
     */
    public GroupRespBody getRespbody() {
    
        return respbody;
    }

    
    /**
     * @param respbody 要设置的 respbody
     */
    public void setRespbody(GroupRespBody respbody) {
    
        this.respbody = respbody;
    }
}
