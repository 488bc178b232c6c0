package cn.com.broadlink.unify.libs.h5_bridge;

/**
 * Room calls of an H5 page.
 */
public interface IRoomJSBridger {

    /**
     * The room as JSON text (with its "name"), or null when it is unknown.
     */
    String roomInfo(String roomId);
}
