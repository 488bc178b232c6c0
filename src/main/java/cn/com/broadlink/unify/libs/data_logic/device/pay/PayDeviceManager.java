/*
 * Stores, for each logged-in user, the endpoint ids enrolled for payment text commands. The list
 * is kept in preferences as a JSON array string under key(). queryDevices reads the list,
 * queryDeviceEnable tests whether an id is in it, and setDevice reads it, changes it and writes it
 * back.
 */
package cn.com.broadlink.unify.libs.data_logic.device.pay;

import android.content.Context;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class PayDeviceManager {

    public static final String KEY_VOICE_PAY_DEVICE_LIST = "KEY_VOICE_PAY_DEVICE_LIST";

    public String key() {
        // Appending the user id keeps a separate list per account; user "42" maps to
        // "KEY_VOICE_PAY_DEVICE_LIST42".
        return new StringBuilder(KEY_VOICE_PAY_DEVICE_LIST).append(BLAccountCacheHelper.userInfo().getUserId()).toString();
    }

    public boolean queryDeviceEnable(Context context, String endpointId) {
        boolean result = false;
        List<String> endpointList = queryDevices(context);
        if (endpointList.contains(endpointId)) {
            result = true;
        }
        return result;
    }

    public List<String> queryDevices(Context context) {
        List<String> endpointList = new ArrayList<>();
        String deviceListString = BLPreferencesUtils.getString(context, key());
        // When nothing is stored, callers get an empty mutable list and can add to it.
        if (deviceListString != null) {
            endpointList = JSON.parseArray(deviceListString, String.class);
        }
        return endpointList;
    }

    public List<String> setDevice(Context context, String endpointId, boolean enable) {
        List<String> devIds = queryDevices(context);
        if (enable) {
            // Enabling an id that is already listed adds no duplicate. Disabling an absent id
            // changes nothing in the list, but the list is still written back.
            if (!devIds.contains(endpointId)) {
                devIds.add(endpointId);
            }
        } else {
            devIds.remove(endpointId);
        }
        BLPreferencesUtils.putString(context, key(), JSON.toJSONString(devIds));
        return devIds;
    }
}
