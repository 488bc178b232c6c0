/*
 * Reply body of the product list query: BaseResult's status fields plus a list of BLProductInfo,
 * exposed both as a public field and through plain getter and setter.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import java.util.List;

/**
 * The product catalogue of a country; status 0 is success.
 */
public class GetProductListResult extends BaseResult {

    /**
     * No initializer, so this stays null unless something fills it.
     */
    public List<BLProductInfo> productlist;

    public List<BLProductInfo> getProductlist() {
        return productlist;
    }

    public void setProductlist(List<BLProductInfo> productlist) {
        this.productlist = productlist;
    }
}
