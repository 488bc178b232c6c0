package cn.com.broadlink.unify.libs.h5_bridge;

import android.app.Activity;

import cn.com.broadlink.unify.libs.h5_bridge.tools.BLJSBridgeContainer;

import com.alibaba.fastjson.JSON;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

/**
 * The Cordova plugin (feature "BLJSBridge") a device page calls: each call is run off the page's
 * thread by BLJSBridgeContainer, the screen showing the page serving its device-page calls, and
 * the answer goes back to the page's callback.
 */
public class BLJSBridgePlugin extends CordovaPlugin {

    public final BLJSBridgeContainer mContainer = new BLJSBridgeContainer();

    @Override
    public boolean execute(final String action, JSONArray args, final CallbackContext callbackContext) {
        final Activity activity = cordova.getActivity();
        final IDeviceH5JsBridger deviceH5 = activity instanceof IDeviceH5JsBridger ? (IDeviceH5JsBridger) activity : null;
        final com.alibaba.fastjson.JSONArray params = JSON.parseArray(args == null ? "[]" : args.toString());
        cordova.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                boolean served = mContainer.exec(activity, deviceH5, action, params, new INativePageCallbacker() {
                    @Override
                    public void onBack(String result) {
                        callbackContext.success(result);
                    }
                });
                if (!served) {
                    callbackContext.error("unsupported action: " + action);
                }
            }
        });
        return true;
    }
}
