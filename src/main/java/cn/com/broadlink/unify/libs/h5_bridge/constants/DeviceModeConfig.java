package cn.com.broadlink.unify.libs.h5_bridge.constants;

/**
 * How the device page now open was entered: a device of the family, one shared with the user, or
 * the virtual experience device. Set before the page opens and read by the device screens.
 */
public class DeviceModeConfig {

    public static DeviceType type = DeviceType.NORMAL;

    public enum DeviceType {
        NORMAL,
        SHARED,
        VIRTUAL
    }
}
