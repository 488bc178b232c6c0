package cn.com.broadlink.unify.libs.data_logic.device.data;

import java.util.List;

/**
 * A group of a device (one parameter set of a multi-channel device) and the appliance it is set to.
 */
public class BLDevGroupInfo {

    public String name;
    public List<String> params;
    public BLDevApplianceInfo vDevice;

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

    public BLDevApplianceInfo getVDevice() {
        return vDevice;
    }

    public void setVDevice(BLDevApplianceInfo vDevice) {
        this.vDevice = vDevice;
    }
}
