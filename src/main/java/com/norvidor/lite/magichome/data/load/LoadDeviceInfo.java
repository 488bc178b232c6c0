/*
 * Mutable holder for one module entry: a name, a category and three icon strings, each null until
 * its setter runs. It implements Serializable, so instances can go through standard Java
 * serialization with all five fields.
 */
package com.norvidor.lite.magichome.data.load;

import java.io.Serializable;

/**
 *  @Description  h5下发的模块信息
 */
public class LoadDeviceInfo implements Serializable {
    private String name;
    private String category;
    private String h5ShowIcon;
    private String itemIcon;
    private String showIcon;


    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getH5ShowIcon() {
        return h5ShowIcon;
    }

    public String getItemIcon() {
        return itemIcon;
    }

    public String getShowIcon() {
        return showIcon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setH5ShowIcon(String h5ShowIcon) {
        this.h5ShowIcon = h5ShowIcon;
    }

    public void setItemIcon(String itemIcon) {
        this.itemIcon = itemIcon;
    }

    public void setShowIcon(String showIcon) {
        this.showIcon = showIcon;
    }
}
