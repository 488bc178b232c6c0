package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import java.util.List;

/**
 * The product catalogue of a country; error 0 is success.
 */
public class GetProductListResult {

    public int error;
    public String msg;
    public List<BLProductInfo> productlist;

    public int getError() {
        return error;
    }

    public void setError(int error) {
        this.error = error;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<BLProductInfo> getProductlist() {
        return productlist;
    }

    public void setProductlist(List<BLProductInfo> productlist) {
        this.productlist = productlist;
    }

    public boolean isSuccess() {
        return error == 0;
    }
}
