package cn.com.broadlink.unify.libs.h5_bridge;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

/**
 * Calls a device's H5 page makes to the screen that shows it.
 */
public interface IDeviceH5JsBridger {

    /**
     * The device the page controls.
     */
    BLEndpointInfo endpointInfo();

    /**
     * Folder of the device's H5 resources.
     */
    String deviceH5BasePath();

    /**
     * The page picked a device state to be used as a linkage condition or action parameter.
     */
    void deviceIftttParamSelected(String triggerParam);

    /**
     * The page picked a device trigger for a linkage.
     */
    void deviceIftttTriggerSelected(String actionParam);

    /**
     * The page asks for the device's property screen.
     */
    void devicePropertyPage();
}
