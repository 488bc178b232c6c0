/*
 * Cordova plugin through which a device's H5 page returns scene commands. execute handles only
 * "saveSceneCmds": it reads a JSON string from the first argument, and saveIftttCmds takes out its
 * cmds array and name, adds the host DeviceH5Activity's device, module and intent-action fields,
 * starts DevCmdsTransferStationActivity and closes the H5 page.
 */
package com.norvidor.lite.magichome.plugin;

import android.content.Intent;

import com.norvidor.lite.magichome.activity.DeviceH5Activity;
import com.norvidor.lite.magichome.activity.scene.DevCmdsTransferStationActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BLIftttBridge extends CordovaPlugin implements BLPluginInterfacer {

    private static final String ACT_SAVESCENECMDS   = "saveSceneCmds";
    private DeviceH5Activity    mActivity;

    @Override
    public Boolean shouldAllowBridgeAccess(String url) {
        // Null gives no opinion, leaving bridge access to other plugins or Cordova's default.
        return null;
    }

    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {
        mActivity = ((DeviceH5Activity) cordova.getActivity());
        if (action == null) {
            return false;
        }

        // The action name is first mapped to an index, and -1 stays for any unknown name, so it
        // falls to default and returns false, which Cordova reports as an invalid action.
        int actionInt = -1;
        switch (action) {
        case ACT_SAVESCENECMDS:
            actionInt = 0;
            break;
        }

        switch (actionInt) {
        case 0:
            String cmdsJsonStr = data.getString(0);
            saveIftttCmds(cmdsJsonStr);
            break;
        default:
            return false;
        }

        return true;
    }
    
    private void saveIftttCmds(String cmdsJsonStr) throws JSONException {
        JSONObject root = new JSONObject(cmdsJsonStr);
        JSONArray cmds = root.optJSONArray("cmds");
        String name = root.optString("name");
        Intent intent = new Intent();
        intent.putExtra("INTENT_DATA", cmds.toString());
        intent.putExtra("INTENT_NAME", name);
        intent.putExtra("INTENT_DEVICE", mActivity.deviceInfo);
        intent.putExtra("INTENT_MODEL", mActivity.moduleInfo);
        intent.putExtra("INTENT_ACTION", mActivity.intentAction);
        intent.setClass(mActivity, DevCmdsTransferStationActivity.class);
        // CLEAR_TOP reuses a DevCmdsTransferStationActivity already in the task and closes the
        // activities above it; finish then closes this page too.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mActivity.startActivity(intent);
        mActivity.finish();
    }
}
