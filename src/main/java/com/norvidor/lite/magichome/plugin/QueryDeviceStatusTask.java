/*
 * Picks the device id to query on a background thread, asks the SDK for its network state, and
 * wraps the number in JSON for the page.
 */
package com.norvidor.lite.magichome.plugin;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;

import com.norvidor.lite.magichome.db.data.BLDeviceInfo;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers a device page's "devStatusQuery": the network state of the device (0 unknown, 1 local,
 * 2 remote, 3 offline). A sub-device has the state of its gateway.
 */
public class QueryDeviceStatusTask extends AsyncTask<String, Void, Integer> {
    private final Activity activity;
    private final BLDeviceInfo deviceInfo;
    private final CallbackContext callbackContext;

    public QueryDeviceStatusTask(Activity activity, BLDeviceInfo deviceInfo, CallbackContext callbackContext) {
        this.activity = activity;
        this.deviceInfo = deviceInfo;
        this.callbackContext = callbackContext;
    }

    @Override
    protected Integer doInBackground(String... params) {
        // The id argument is optional; no argument acts like an empty id.
        String did = params.length > 0 ? params[0] : null;
        // With stored did A and pdid G: argument empty or A queries G; argument B queries B; with
        // no pdid, empty queries A.
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getPdid())
                && (TextUtils.isEmpty(did) || did.equals(deviceInfo.getDid()))) {
            did = deviceInfo.getPdid();
        } else if (TextUtils.isEmpty(did) && deviceInfo != null) {
            did = deviceInfo.getDid();
        }
        return BLLet.Controller.queryDeviceState(did);
    }

    @Override
    protected void onPostExecute(Integer state) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", 0);
            result.put("deviceStatus", state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // status is always 0; the state itself is only in deviceStatus.
        callbackContext.success(result.toString());
    }
}
