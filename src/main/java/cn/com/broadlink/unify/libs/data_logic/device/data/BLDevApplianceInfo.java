package cn.com.broadlink.unify.libs.data_logic.device.data;

/**
 * An appliance type a device can be set to.
 */
public class BLDevApplianceInfo implements java.io.Serializable {

    public String name;
    public String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
