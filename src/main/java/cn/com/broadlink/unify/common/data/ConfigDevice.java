/*
 * Holds five independent on/off switches for device features as boolean properties; each getter
 * and setter touches only its own field, so the switches have no order or dependency between them.
 */
package cn.com.broadlink.unify.common.data;

/**
 * The device section of the app's function switches (read from the app's
 * function config file). Each flag is false until the file sets it.
 */
public class ConfigDevice {

    /**
     * Public and also reachable through isDeviceShare and setDeviceShare; direct field access and
     * the accessors read and write the same value.
     */
    public boolean deviceShare;

    public boolean group;

    public boolean firmwareUpdate;

    public boolean notificationShortcuts;

    public boolean devAttributeIcon;

    public boolean isDeviceShare() {
        return deviceShare;
    }

    public void setDeviceShare(boolean deviceShare) {
        this.deviceShare = deviceShare;
    }

    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public boolean isFirmwareUpdate() {
        return firmwareUpdate;
    }

    public void setFirmwareUpdate(boolean firmwareUpdate) {
        this.firmwareUpdate = firmwareUpdate;
    }

    public boolean isNotificationShortcuts() {
        return notificationShortcuts;
    }

    public void setNotificationShortcuts(boolean notificationShortcuts) {
        this.notificationShortcuts = notificationShortcuts;
    }

    public boolean isDevAttributeIcon() {
        return devAttributeIcon;
    }

    public void setDevAttributeIcon(boolean devAttributeIcon) {
        this.devAttributeIcon = devAttributeIcon;
    }
}
