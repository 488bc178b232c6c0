/*
 * Reply body of one product lookup: BaseResult's status fields plus a single BLProductInfo in a
 * public field with plain accessors, null until filled.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

/**
 * One product's details; status 0 is success.
 */
public class ProductInfoResult extends BaseResult {

    public BLProductInfo productinfo;

    public BLProductInfo getProductinfo() {
        return productinfo;
    }

    public void setProductinfo(BLProductInfo productinfo) {
        this.productinfo = productinfo;
    }
}
