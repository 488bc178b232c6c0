package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;

/**
 * One product's details; error 0 is success.
 */
public class ProductInfoResult {

    public int error;
    public String msg;
    public BLProductInfo productinfo;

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

    public BLProductInfo getProductinfo() {
        return productinfo;
    }

    public void setProductinfo(BLProductInfo productinfo) {
        this.productinfo = productinfo;
    }

    public boolean isSuccess() {
        return error == 0;
    }
}
