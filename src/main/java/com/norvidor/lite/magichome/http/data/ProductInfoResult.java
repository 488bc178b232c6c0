/*
 * Maps the product detail answer: BaseResult's outcome plus one ProductDninfo. BLProductManager
 * caches a whole ProductInfoResult by pid, and only when it succeeded and holds a product.
 * ProductDninfo is also the element type of the batch query answer and the base class of
 * DNAKitProductInfo, so all three product lists share these fields.
 */
package com.norvidor.lite.magichome.http.data;

import java.io.Serializable;

/**
 * Answer of the product detail query: BaseResult plus the product.
 */
public class ProductInfoResult extends BaseResult {
    /**
     * Null when the answer has no product; BLProductManager does not cache such an answer.
     */
    private ProductDninfo productinfo;

    public ProductDninfo getProductinfo() {
        return productinfo;
    }

    public void setProductinfo(ProductDninfo productinfo) {
        this.productinfo = productinfo;
    }

    /**
     * One product: pid, names, icons and its profile (a JSON text).
     */
    public static class ProductDninfo implements Serializable {
        private String pid;
        private String name;
        private String model;
        private String brandname;
        private String shortcuticon;
        private String icon;
        /**
         * Held as raw JSON text; callers parse it themselves.
         */
        private String profile;
        /**
         * Same name as the productversion sent in BatchQueryProductModel.
         */
        private String productversion;

        public String getPid() {
            return pid;
        }

        public void setPid(String pid) {
            this.pid = pid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getBrandname() {
            return brandname;
        }

        public void setBrandname(String brandname) {
            this.brandname = brandname;
        }

        public String getShortcuticon() {
            return shortcuticon;
        }

        public void setShortcuticon(String shortcuticon) {
            this.shortcuticon = shortcuticon;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getProfile() {
            return profile;
        }

        public void setProfile(String profile) {
            this.profile = profile;
        }

        public String getProductversion() {
            return productversion;
        }

        public void setProductversion(String productversion) {
            this.productversion = productversion;
        }
    }
}
