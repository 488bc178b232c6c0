/*
 * Carries the same name, params and predefinedcategory as a profile parameter group, plus vDevice,
 * which stays null until a load is attached with setVDevice.
 */
package com.norvidor.lite.magichome.data.load;

import java.io.Serializable;
import java.util.List;

/**
 * One output group of a load device (from the profile's parameter groups) and the load attached
 * to it.
 */
public class LoadGroupInfo implements Serializable {

    private String name;
    private List<String> params;
    private String predefinedcategory;
    private LoadDeviceInfo vDevice;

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

    public LoadDeviceInfo getVDevice() {
        return vDevice;
    }

    public void setVDevice(LoadDeviceInfo vDevice) {
        this.vDevice = vDevice;
    }
}
