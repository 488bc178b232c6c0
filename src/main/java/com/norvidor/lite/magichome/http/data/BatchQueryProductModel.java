/*
 * Holds the request body of the batch product query as a list of pid and productversion pairs.
 * BLProductModel.batchQueryProducts adds one entry per requested pid and then turns the whole
 * object into JSON with fastjson's JSON.toJSONString.
 */
package com.norvidor.lite.magichome.http.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Body of the batch product query: each pid with the version of its resources the app holds.
 */
public class BatchQueryProductModel {
    /**
     * Starts as an empty list so callers can add entries straight through the getter, as
     * batchQueryProducts does.
     */
    private List<ProductversionlistBean> productversionlist = new ArrayList<>();

    public List<ProductversionlistBean> getProductversionlist() {
        return productversionlist;
    }

    public void setProductversionlist(List<ProductversionlistBean> productversionlist) {
        this.productversionlist = productversionlist;
    }

    /**
     * One pid and productversion pair of the list.
     */
    public static class ProductversionlistBean {
        private String pid;
        private String productversion;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getProductversion() {
            return productversion;
        }

        public void setProductversion(String productversion) {
            this.productversion = productversion;
        }
    }
}
