package com.norvidor.lite.magichome.http.data;

/**
 * One product of the app-service product lists: a product (pid, names, icons) with the category it
 * is listed under. Code that needs a product's details takes it as a ProductDninfo.
 */
public class DNAKitProductInfo extends ProductInfoResult.ProductDninfo {
    private String categoryid;

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }
}
