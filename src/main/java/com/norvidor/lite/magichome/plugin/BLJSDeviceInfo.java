/*
 * Holds the data the bridge's deviceinfo action gives a page about the device it runs for: ids,
 * name, mac, key, a type flag, an integer status, and nested network status and user objects. It
 * is a plain bean. Both nested objects start non-null, so their single fields can be set through
 * the getters without creating them first.
 */
package com.norvidor.lite.magichome.plugin;

/**
 * The device a page runs for, as the bridge's "deviceinfo" action gives it to the page.
 */
public class BLJSDeviceInfo {
    private String deviceID;
    private String subDeviceID;
    private String productID;
    private String deviceName;
    private String deviceMac;
    private String key;
    /**
     * A String, unlike the int deviceStatus.
     */
    private String devicetypeflag;
    /**
     * An int, so it reads as 0 until set.
     */
    private int deviceStatus;
    /**
     * Created up front so getNetworkStatus().setStatus works straight away; setNetworkStatus(null)
     * would undo that.
     */
    private NetworkStatus networkStatus = new NetworkStatus();
    /**
     * Created up front for the same reason, so getUser().setName works without a set call.
     */
    private User user = new User();

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getSubDeviceID() {
        return subDeviceID;
    }

    public void setSubDeviceID(String subDeviceID) {
        this.subDeviceID = subDeviceID;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDevicetypeflag() {
        return devicetypeflag;
    }

    public void setDevicetypeflag(String devicetypeflag) {
        this.devicetypeflag = devicetypeflag;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public NetworkStatus getNetworkStatus() {
        return networkStatus;
    }

    public void setNetworkStatus(NetworkStatus networkStatus) {
        this.networkStatus = networkStatus;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * Wraps one status string so it appears as a nested object under networkStatus.
     */
    public static class NetworkStatus {
        private String status;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Holds only the user's name.
     */
    public static class User {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
