package com.norvidor.lite.magichome.http.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the batch product query: the products asked for, with their details.
 */
public class BatchQueryProductResult extends BaseResult {
    private List<ProductInfoResult.ProductDninfo> allproductinfo = new ArrayList<>();

    public List<ProductInfoResult.ProductDninfo> getAllproductinfo() {
        return allproductinfo;
    }

    public void setAllproductinfo(List<ProductInfoResult.ProductDninfo> allproductinfo) {
        this.allproductinfo = allproductinfo;
    }
}
