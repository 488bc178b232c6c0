/*
 * Request body with the same two fields as ParamGetCategoryList; setProtocols keeps the caller's
 * list by reference, so later changes to that list still show in the request.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import java.util.List;

/**
 * Product list query; empty fields mean no filter.
 */
public class ParamGetProductList {

    public String categoryid;
    public List<String> protocols;

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public List<String> getProtocols() {
        return protocols;
    }

    public void setProtocols(List<String> protocols) {
        this.protocols = protocols;
    }
}
