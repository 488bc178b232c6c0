/*
 * Cordova plugin that lets an H5 page set the native title bar of its host BaseCordovaActivity.
 * The "custom" action parses the first argument into NativeTitleInfo, passes it to setNativeTitle
 * and then reports success to the page. Other actions return true without doing anything.
 */
package com.norvidor.lite.magichome.plugin;

import com.alibaba.fastjson.JSON;
import com.norvidor.lite.magichome.activity.BaseCordovaActivity;
import com.norvidor.lite.magichome.plugin.data.NativeTitleInfo;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Navbar extends CordovaPlugin {

    private static final String ACT_CUSTOM    = "custom";
    private BaseCordovaActivity mActivity;

    @Override
    public Boolean shouldAllowBridgeAccess(String url) {
        // Null gives no opinion, leaving bridge access to other plugins or Cordova's default.
        return null;
    }

    @Override
    public Boolean shouldAllowNavigation(String url) {
        // Returning true here and in shouldAllowRequest lets the WebView navigate to and load any
        // URL.
        return true;
    }

    @Override
    public Boolean shouldAllowRequest(String url) {
        return true;
    }

    @Override
    public boolean execute(String action, JSONArray data, CallbackContext callbackContext) throws JSONException {
        mActivity = ((BaseCordovaActivity) cordova.getActivity());
        if (action.equals(ACT_CUSTOM)) {
            this.paserBtnHandler(data);
            callbackContext.success();
        }
        return true;
    }

    /**
     * 解析按钮回调
     *
     * @param data
     */
    private void paserBtnHandler(JSONArray data) {
        NativeTitleInfo handler = null;
        try {
            if (data != null) {
                if (data.length() > 0) {
                    JSONObject dataJSON = data.optJSONObject(0);
                    if (dataJSON != null) {
                        handler = JSON.parseObject(dataJSON.toString(), NativeTitleInfo.class);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs even when data is missing or empty, is not an object, or fails to parse,
            // and in those cases setNativeTitle receives null.
            mActivity.setNativeTitle(handler);
        }
    }
}
