/*
 * Response wrapper extending BLBaseResult with one SubdevUpdateData payload under data, null until
 * setData is called.
 */
package com.norvidor.lite.magichome.http.data;

import cn.com.broadlink.base.BLBaseResult;

public class SubdevUpdateResult extends BLBaseResult {
    private SubdevUpdateData data;

    /**
     * @return data
     */
    public SubdevUpdateData getData() {
    
        return data;
    }

    /**
     * @param data 要设置的 data
     */
    public void setData(SubdevUpdateData data) {
    
        this.data = data;
    }
    
    

}
