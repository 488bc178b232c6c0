package com.norvidor.lite.magichome.plugin;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.activity.BaseCordovaActivity;
import com.norvidor.lite.magichome.http.HttpPost;
import com.norvidor.lite.magichome.http.data.BLApiUrls;
import com.norvidor.lite.magichome.http.data.BaseHeadParam;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs a device page's "cloudServices" call on the app's data service: the page gives
 * {"interfaceName": path under the data service, "httpBody": the request}; the request goes with
 * the user's headers and the family, and the answer text goes back to the page.
 */
public class DataServiceTask extends AsyncTask<String, Void, String> {
    private final BaseCordovaActivity activity;
    private final CallbackContext callbackContext;
    private final String familyId;

    public DataServiceTask(BaseCordovaActivity activity, CallbackContext callbackContext, String familyId) {
        this.activity = activity;
        this.callbackContext = callbackContext;
        this.familyId = familyId;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            JSONObject cmd = new JSONObject(params[0]);
            String path = cmd.getString("interfaceName");
            while (path.startsWith("/")) {
                path = path.substring(1);
            }
            Object body = cmd.opt("httpBody");
            BaseHeadParam head = new BaseHeadParam();
            head.setFamilyid(familyId);
            return new HttpPost(BLApiUrls.BASE_DATASERVICE + path, head,
                    body == null || body == JSONObject.NULL ? "{}" : body.toString(), 0).exec();
        } catch (JSONException e) {
            return null;
        }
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
