/*
 * Holds nine independent boolean switches for the ways a device can be found and added, each with
 * a getter and setter that touch only its own field. Nothing here ties the switches together. A
 * combination such as smartConfig and apConfig both true, or both false, is stored exactly as
 * given. Any priority or fallback between them is left to the code that reads the object, since no
 * method here looks at more than one flag.
 */
package cn.com.broadlink.unify.common.data;

/**
 * The device-adding section of the app's function switches (read from the app's
 * function config file). Each flag is false until the file sets it.
 */
public class ConfigDeviceAdd {

    /**
     * Like every flag here, this is a public field, so code that sets it directly and code that
     * calls setIrDeviceEntrance change the same value.
     */
    public boolean irDeviceEntrance;

    public boolean smartPriority;

    public boolean apAutoScan;

    public boolean lookingDevicesPage;

    public boolean smartConfig;

    public boolean apConfig;

    public boolean autoDiscover;

    public boolean showAllFoundDevice;

    public boolean productList;

    /**
     * Returns the field unchanged; an object that no reader has filled answers false here and from
     * every other getter.
     */
    public boolean isIrDeviceEntrance() {
        return irDeviceEntrance;
    }

    public void setIrDeviceEntrance(boolean irDeviceEntrance) {
        this.irDeviceEntrance = irDeviceEntrance;
    }

    public boolean isSmartPriority() {
        return smartPriority;
    }

    public void setSmartPriority(boolean smartPriority) {
        this.smartPriority = smartPriority;
    }

    public boolean isApAutoScan() {
        return apAutoScan;
    }

    public void setApAutoScan(boolean apAutoScan) {
        this.apAutoScan = apAutoScan;
    }

    public boolean isLookingDevicesPage() {
        return lookingDevicesPage;
    }

    public void setLookingDevicesPage(boolean lookingDevicesPage) {
        this.lookingDevicesPage = lookingDevicesPage;
    }

    public boolean isSmartConfig() {
        return smartConfig;
    }

    public void setSmartConfig(boolean smartConfig) {
        this.smartConfig = smartConfig;
    }

    public boolean isApConfig() {
        return apConfig;
    }

    public void setApConfig(boolean apConfig) {
        this.apConfig = apConfig;
    }

    public boolean isAutoDiscover() {
        return autoDiscover;
    }

    public void setAutoDiscover(boolean autoDiscover) {
        this.autoDiscover = autoDiscover;
    }

    public boolean isShowAllFoundDevice() {
        return showAllFoundDevice;
    }

    public void setShowAllFoundDevice(boolean showAllFoundDevice) {
        this.showAllFoundDevice = showAllFoundDevice;
    }

    public boolean isProductList() {
        return productList;
    }

    public void setProductList(boolean productList) {
        this.productList = productList;
    }
}
