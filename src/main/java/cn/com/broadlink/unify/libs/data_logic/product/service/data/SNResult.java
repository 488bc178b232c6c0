/*
 * Reply body of the serial number lookup: BaseResult's status fields plus a nested ProductSN that
 * pairs a did with a pid; the outer field has no default, so it is null until filled.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;

/**
 * The product and device a serial number belongs to.
 */
public class SNResult extends BaseResult {

    public ProductSN productinfo;

    public ProductSN getProductinfo() {
        return productinfo;
    }

    public void setProductinfo(ProductSN productinfo) {
        this.productinfo = productinfo;
    }

    /**
     * Static, so a ProductSN can be created without an enclosing SNResult; both its string fields
     * start null.
     */
    public static class ProductSN {

        public String did;
        public String pid;

        public String getDid() {
            return did;
        }

        public void setDid(String did) {
            this.did = did;
        }

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

    }
}
