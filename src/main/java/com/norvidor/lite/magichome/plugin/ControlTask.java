package com.norvidor.lite.magichome.plugin;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.broadlink.sdk.BLLet;

import com.alibaba.fastjson.JSON;

import org.apache.cordova.CallbackContext;

/**
 * Sends a device page's command to a device through the SDK (action "devicecontrol") and hands the
 * device's answer to the page. Arguments: did, sdid, command data, command name. A page may name a
 * second did (did2); the command then goes to that device.
 */
public class ControlTask extends AsyncTask<String, Void, String> {
    private final Activity activity;
    private final String did2;
    private final CallbackContext callbackContext;

    public ControlTask(Activity activity, String did2, CallbackContext callbackContext) {
        this.activity = activity;
        this.did2 = did2;
        this.callbackContext = callbackContext;
    }

    @Override
    protected String doInBackground(String... params) {
        String did = TextUtils.isEmpty(did2) || "null".equals(did2) ? params[0] : did2;
        String sdid = params[1];
        if (TextUtils.isEmpty(sdid) || "null".equals(sdid)) {
            sdid = null;
        }
        return BLLet.Controller.dnaControl(did, sdid, params[2], params[3], null);
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            BLJsBaseResult error = new BLJsBaseResult();
            error.setCode(-1);
            callbackContext.error(JSON.toJSONString(error));
        } else {
            callbackContext.success(result);
        }
    }
}
