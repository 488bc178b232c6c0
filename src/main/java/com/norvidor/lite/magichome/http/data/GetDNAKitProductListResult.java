package com.norvidor.lite.magichome.http.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the product list query (by category or by brand).
 */
public class GetDNAKitProductListResult extends BaseResult {
    private List<DNAKitProductInfo> productlist = new ArrayList<>();

    public List<DNAKitProductInfo> getProductlist() {
        return productlist;
    }

    public void setProductlist(List<DNAKitProductInfo> productlist) {
        this.productlist = productlist;
    }
}
