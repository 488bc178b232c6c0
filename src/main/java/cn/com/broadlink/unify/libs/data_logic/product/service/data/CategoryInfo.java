/*
 * Holds one category of the add-device catalogue as read from the service;
 * ProductDataCacheProvider keeps the list in memory only.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

/**
 * A product category of the add-device catalogue; link is its setup guide page.
 */
public class CategoryInfo {

    /**
     * Plain strings, null until set or filled from the answer; none is checked.
     */
    public String categoryid;
    public String name;
    public String icon;
    /**
     * Address of the category's setup guide page.
     */
    public String link;

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
