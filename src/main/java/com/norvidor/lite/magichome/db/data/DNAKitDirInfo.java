/*
 * A plain Serializable holder for a category's id, name, icon and link. It has no ORMLite
 * annotations, so it is not mapped to any table.
 */
package com.norvidor.lite.magichome.db.data;

import java.io.Serializable;

/**
 * A product category of the gateway's sub-device catalogue, as the cloud lists it.
 */
public class DNAKitDirInfo implements Serializable {

    /**
     * All four fields are null until they are set.
     */
    private String categoryid;
    private String name;
    private String icon;
    private String link;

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
