package cn.com.broadlink.unify.libs.h5_bridge;

/**
 * Device calls of an H5 page: the family's devices, control and device details, as JSON text.
 */
public interface IDeviceJSBridger {

    String deivceList();

    String deviceControl(String did, String pdid, String mac, String pid, String param);

    String deviceInfo(String did);

    String deviceVGroupInfo(String did);

    String subDeivceList(String did);
}
