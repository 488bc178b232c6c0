/*
 * Chooses between a bare GET and a JSON-described request on a background thread, sends it, and
 * passes the text to the page on the main thread. Every failure path in doInBackground returns
 * null, which onPostExecute turns into the -1 error.
 */
package com.norvidor.lite.magichome.plugin;

import android.app.Activity;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.http.HttpGet;
import com.norvidor.lite.magichome.http.HttpPost;

import org.apache.cordova.CallbackContext;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Runs a device page's "httpRequest": either a plain url (GET) or
 * {"method":"get|post","url":...,"headerJson":{...},"bodys":...}. The response text goes to the
 * page; no response is an error with code -1.
 */
public class HttpRequestTask extends AsyncTask<String, Void, String> {
    private final Activity activity;
    private final CallbackContext callbackContext;

    public HttpRequestTask(Activity activity, CallbackContext callbackContext) {
        this.activity = activity;
        this.callbackContext = callbackContext;
    }

    @Override
    protected String doInBackground(String... params) {
        String request = params[0];
        // A null argument sends nothing.
        if (request == null) {
            return null;
        }
        // Only text whose first non-blank character is an opening brace is parsed; anything else
        // is used as the URL itself.
        if (!request.trim().startsWith("{")) {
            return new HttpGet(request).exec();
        }
        try {
            JSONObject obj = new JSONObject(request);
            // url is required: without it getString throws and the task reports -1.
            String url = obj.getString("url");
            Map<String, Object> headers = new HashMap<>();
            JSONObject headerJson = obj.optJSONObject("headerJson");
            if (headerJson != null) {
                Iterator<String> keys = headerJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Values are stored as the JSON holds them, without conversion to text.
                    headers.put(key, headerJson.opt(key));
                }
            }
            // method is matched ignoring case; any other value, or none, falls through to GET.
            if ("post".equalsIgnoreCase(obj.optString("method"))) {
                Object bodys = obj.opt("bodys");
                // A missing or JSON null bodys sends an empty body; an object is sent as its JSON
                // text.
                String body = bodys == null || bodys == JSONObject.NULL ? "" : bodys.toString();
                return new HttpPost(url, headers, body, 0).exec();
            }
            return new HttpGet(url, headers).exec();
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
