package cn.com.broadlink.unify.libs.data_logic.device.data;

/**
 * Event posted when the UI resources of the family's devices finished downloading.
 */
public class MessageEndpointUiResInfo {
}
