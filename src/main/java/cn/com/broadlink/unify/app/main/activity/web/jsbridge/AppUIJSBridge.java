/*
 * Implements the native side of the H5 bridge: location, native page navigation, device linkage
 * selection, picture picking, loading state and app settings. Answers go back to the page as
 * strings, mostly JSON, through INativePageCallbacker.onBack. Pages opened for a result store
 * their callback in mINativePageCallbacker, and onActivityResult answers it later. The host
 * activity must forward its results here. mPictureSelectHelper is created by selectPicture and
 * receives every forwarded result.
 */
package cn.com.broadlink.unify.app.main.activity.web.jsbridge;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.gps.LocationProvider;
import cn.com.broadlink.unify.app.account.common.APPUserSetting;
import cn.com.broadlink.unify.app.main.activity.web.BaseCordovaActivity;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.scene.view.activity.SceneDevListActivity;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.common.PictureSelectHelper;
import cn.com.broadlink.unify.libs.h5_bridge.IAppUIJSBridger;
import cn.com.broadlink.unify.libs.h5_bridge.INativePageCallbacker;
import cn.com.broadlink.unify.libs.h5_bridge.data.NativeTitleInfo;
import cn.com.broadlink.unify.libs.logger.BLLogger;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AppUIJSBridge implements IAppUIJSBridger {
    /**
     * Query string passed as urlParams when the device H5 page is opened for scene linkage.
     */
    public static final String H5_PARAM_SCENE = "?type=scene";

    /**
     * Request code for pages opened through the bridge; it differs from the chrome client's
     * 0x1006, so the two result paths can be told apart.
     */
    public static final int    RESULTCODE_INTENT_ACTIVITY = 0x1005;

    public BaseCordovaActivity mActivity;

    /**
     * Only the most recent callback is kept, so a second page request before the first returns
     * replaces the first callback.
     */
    public INativePageCallbacker mINativePageCallbacker;

    public PictureSelectHelper mPictureSelectHelper;

    public AppUIJSBridge(BaseCordovaActivity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void gpsLocation(Context context, INativePageCallbacker callbacker) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // With GPS on, the location is requested without a permission check; the permission flow
        // runs only when GPS is off.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            //更新当前地理位置
            reuqusetLocation(context, callbacker);
        } else {
            boolean isLocationPermission = BLAppPermissionUtils.isGranted(Manifest.permission_group.LOCATION);
            if (!isLocationPermission) {
                BLAppPermissionUtils.permission(Manifest.permission_group.LOCATION).callback(new BLAppPermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        reuqusetLocation(context, callbacker);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        // A denial answers the page with the error payload, so the page always
                        // gets a reply.
                        reuqusetLocationError(callbacker);
                    }
                }).request();
            } else {
                reuqusetLocation(context, callbacker);
            }
        }
    }

    private void reuqusetLocation(final Context context, final INativePageCallbacker callbacker) {
        // A new provider is made for each request, and its listener reports the outcome.
        LocationProvider mLocationProvider = new LocationProvider();
        mLocationProvider.initialize(context, new LocationProvider.OnLocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                double wd = location.getLatitude();
                double jd = location.getLongitude();
                JSONObject data = new JSONObject();
                // City and address are always empty; only the coordinates carry data.
                data.put("city", "");
                data.put("address", "");
                data.put("longitude", location.getLongitude());
                data.put("latitude", location.getLatitude());
                callbacker.onBack(data.toJSONString());
                BLLogger.e("AppUIJSBridge", "updateLocation 维度：" + wd + "\n" + "经度" + jd);
            }

            @Override
            public void onLocationFailed() {
                reuqusetLocationError(callbacker);
                BLLogger.e("AppUIJSBridge", "onLocationFailed");
            }
        });
        mLocationProvider.request();
    }

    private void reuqusetLocationError(final INativePageCallbacker callbacker) {
        // The error payload has the same empty city and address but no coordinates, so a page can
        // tell failure by the missing longitude and latitude.
        JSONObject data = new JSONObject();
        data.put("city", "");
        data.put("address", "");
        callbacker.onBack(data.toJSONString());
    }

    @Override
    public void onNavBarRefresh(NativeTitleInfo data) {
        mActivity.onNavBarRefresh(data);
    }

    @Override
    public void openNativePage(String pageUrl, HashMap<String, Object> param, INativePageCallbacker callbacker) {
        this.mINativePageCallbacker = callbacker;
        if (pageUrl.equals("/common/productConfig")) {
            String configType = (String) param.get("configType");
            String serviceUrl;
            // The mode comes from configType: "smart" picks smart mode and any other value picks
            // AP mode. Smart priority maps smart to guide1 and AP to guide2, and without it the
            // two swap; for example, AP mode with priority on opens /product/guide2. If the mode
            // is disabled, the method returns and the stored callback gets no answer.
            if ("smart".equals(configType)) {
                if (!AppFunctionConfigs.deviceAdd.isSmartConfig()) {
                    return;
                }
                if (AppFunctionConfigs.deviceAdd.isSmartPriority()) {
                    serviceUrl = "/product/guide1";
                } else {
                    serviceUrl = "/product/guide2";
                }
            } else {
                if (!AppFunctionConfigs.deviceAdd.isApConfig()) {
                    return;
                }
                if (AppFunctionConfigs.deviceAdd.isSmartPriority()) {
                    serviceUrl = "/product/guide2";
                } else {
                    serviceUrl = "/product/guide1";
                }
            }
            ARouter.getInstance().build(serviceUrl).navigation(mActivity, RESULTCODE_INTENT_ACTIVITY);
        } else if (pageUrl.equals("/device/attribute")) {
            mActivity.devicePropertyPage();
        } else {
            Postcard postcard = ARouter.getInstance().build(pageUrl);
            if (param != null) {
                // Null values are skipped, and each other value is attached by its runtime type in
                // the order String, Integer, Boolean, Parcelable; any remaining non-null value
                // matches instanceof Object and goes through withObject.
                final Iterator<Map.Entry<String, Object>> iterator = param.entrySet().iterator();
                while (iterator.hasNext()) {
                    final Map.Entry<String, Object> next = iterator.next();
                    if (next.getValue() != null) {
                        if (next.getValue() instanceof String) {
                            postcard.withString(next.getKey(), (String) next.getValue());
                        } else if (next.getValue() instanceof Integer) {
                            postcard.withInt(next.getKey(), (Integer) next.getValue());
                        } else if (next.getValue() instanceof Boolean) {
                            postcard.withBoolean(next.getKey(), (Boolean) next.getValue());
                        } else if (next.getValue() instanceof Parcelable) {
                            postcard.withParcelable(next.getKey(), (Parcelable) next.getValue());
                        } else if (next.getValue() instanceof Object) {
                            postcard.withObject(next.getKey(), next.getValue());
                        }
                    }
                }
            }
            postcard.navigation(mActivity, RESULTCODE_INTENT_ACTIVITY);
        }
    }

    @Override
    public void deviceLinkageParamsSet(String type, String did, ArrayList<String> pidList, ArrayList<String> protocolList, INativePageCallbacker mINativePageCallbacker) {
        this.mINativePageCallbacker = mINativePageCallbacker;
        // With a device id, the device's H5 page opens in scene mode for a result. Without one,
        // the scene device list is filtered by the pid and protocol lists and started without a
        // request code, so its outcome does not arrive through onActivityResult.
        if (!TextUtils.isEmpty(did)) {
            ARouter.getInstance().build("/device/h5").withString("urlParams", H5_PARAM_SCENE).withInt("action", 1).withString("did", did).navigation(mActivity, RESULTCODE_INTENT_ACTIVITY);
        } else {
            Intent intent = new Intent();
            intent.setClass(mActivity, SceneDevListActivity.class);
            intent.putStringArrayListExtra("INTENT_PID_LIST", pidList);
            intent.putStringArrayListExtra("INTENT_PROTOCOL_LIST", protocolList);
            mActivity.startActivity(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // The result is the INTENT_DATA string extra, which may be null if the page did not
            // set it.
            if (requestCode == RESULTCODE_INTENT_ACTIVITY && mINativePageCallbacker != null) {
                String result = data.getStringExtra("INTENT_DATA");
                mINativePageCallbacker.onBack(result);
            }
        }
        // Every result, whatever its code or status, also goes to the picture helper.
        if (mPictureSelectHelper != null) {
            mPictureSelectHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onH5PageLoadingListener(boolean isLoading) {
        // Only a true value acts; it hides the loading view on the UI thread, because bridge calls
        // may arrive on another thread.
        if (isLoading) mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.setH5PageLoadingView(false);
            }
        });
    }

    @Override
    public void selectPicture(List<String> typeStrList, int[] size, final INativePageCallbacker callbacker) {
        mPictureSelectHelper = new PictureSelectHelper(mActivity);
        // size needs at least two entries, and its first two values go to the alert; the chosen
        // file path is returned to the page as a plain string.
        mPictureSelectHelper.showSelectPictureAlert(size[0], size[1], new PictureSelectHelper.OnPictureSelectedLister() {
            @Override
            public void onChoose(String pathFile) {
                if (callbacker != null) {
                    callbacker.onBack(pathFile);
                }
            }
        });
    }

    @Override
    public String getAppSetting() {
        // Returns the temperature unit and vibrate status as a JSON string.
        JSONObject data = new JSONObject();
        data.put("tempUnit", APPUserSetting.info().getTempUnit());
        data.put("vibrateEnable", APPSettingConfig.info().getVibrateStatus());
        return data.toString();
    }
}
