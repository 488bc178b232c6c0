/*
 * Response wrapper extending BLBaseResult that carries one GetSubDevInfoResultData (gateway did,
 * start index, total and a sub-device page) under data.
 */
package com.norvidor.lite.magichome.http.data.Fastcon;

import cn.com.broadlink.base.BLBaseResult;

public class GetSubDevInfoResult extends BLBaseResult {
    private GetSubDevInfoResultData data;

    /**
     * @return data
     */
    public GetSubDevInfoResultData getData() {

        return data;
    }

    /**
     * @param data 要设置的 data
     */
    public void setData(GetSubDevInfoResultData data) {

        this.data = data;
    }

}
