package com.norvidor.lite.magichome.data;

import java.io.Serializable;
import java.util.List;

/**
 * A parameter group of a load device's profile: the named outputs a load can be attached to.
 */
public class BLDevParamsGroupInfo implements Serializable {

    private String name;
    private List<String> params;
    private String predefinedcategory;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getParams() {
        return params;
    }

    public void setParams(List<String> params) {
        this.params = params;
    }

    public String getPredefinedcategory() {
        return predefinedcategory;
    }

    public void setPredefinedcategory(String predefinedcategory) {
        this.predefinedcategory = predefinedcategory;
    }

}
