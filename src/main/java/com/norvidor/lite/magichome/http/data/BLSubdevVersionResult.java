/*
 * Extends BLBaseResult with one data field of type BLSubdevVersionData, read and written through
 * its getter and setter.
 */
package com.norvidor.lite.magichome.http.data;

import cn.com.broadlink.base.BLBaseResult;

public class BLSubdevVersionResult extends BLBaseResult{
    
    private BLSubdevVersionData data;

    public BLSubdevVersionData getData() {
        return data;
    }

    public void setData(BLSubdevVersionData data) {
        this.data = data;
    }
    

}
