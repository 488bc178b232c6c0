package cn.com.broadlink.unify.libs.data_logic.ifttt.service.data;

/**
 * Trigger on a property of a device (idev_did), as the device page picks it.
 */
public class IFTEventDeviceInfo extends BaseEvent {

    public IFTEventDeviceInfo() {
        type = TYPE_DEVICE;
    }
}
