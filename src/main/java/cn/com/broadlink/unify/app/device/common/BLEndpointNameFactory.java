package cn.com.broadlink.unify.app.device.common;

import android.text.TextUtils;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import java.util.List;

/**
 * Tells whether a device name is already taken in a room of the current family, so that a new or
 * renamed device does not take the name of another one beside it.
 */
public class BLEndpointNameFactory {

    public BLEndpointDataManager mEndpointDataManager;

    public BLEndpointNameFactory(BLEndpointDataManager endpointDataManager) {
        mEndpointDataManager = endpointDataManager;
    }

    /**
     * Whether a device of the room already has this name.
     */
    public boolean existName(String roomId, String name) {
        return existName(null, roomId, name);
    }

    /**
     * Whether a device of the room other than endpointId already has this name.
     */
    public boolean existName(String endpointId, String roomId, String name) {
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        List<BLEndpointInfo> roomEndpoints = mEndpointDataManager.endpointCacheListByRoom(roomId);
        if (roomEndpoints == null) {
            return false;
        }
        for (BLEndpointInfo endpointInfo : roomEndpoints) {
            if (endpointId != null && endpointId.equals(endpointInfo.getEndpointId())) {
                continue;
            }
            if (name.trim().equals(endpointInfo.getFriendlyName() == null ? null : endpointInfo.getFriendlyName().trim())) {
                return true;
            }
        }
        return false;
    }
}
