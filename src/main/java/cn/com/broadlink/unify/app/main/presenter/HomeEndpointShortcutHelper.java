/*
 * Decides whether an endpoint has a shortcut page and opens it through ARouter. Routes come from
 * the asset main/shortcut_config.json, which is parsed once into a pid-to-path map and a
 * category-to-path map. A product id match takes precedence; otherwise the category is derived
 * from the product profile's services. openShortcut checks online state before any lookup, while
 * supportShortcut uses the same lookup order without that check or navigation. deviceControl
 * separately wraps the SDK control call in a deferred Observable.
 */
package cn.com.broadlink.unify.app.main.presenter;

import android.text.TextUtils;

import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLFileUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointOnlineStatusHelper;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointProfileTools;
import cn.com.broadlink.unify.libs.data_logic.product.data.BLProductProfileInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.android.arouter.launcher.ARouter;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeEndpointShortcutHelper {

    /**
     * Volatile, so a thread that reads it without the lock sees a fully constructed instance.
     */
    public volatile static HomeEndpointShortcutHelper mInstance;

    /**
     * Double-checked locking: the lock is taken only while the instance is still null, and the
     * second check stops two racing threads from each creating one.
     */
    public static HomeEndpointShortcutHelper getInstance() {
        if (mInstance == null) {
            synchronized (HomeEndpointShortcutHelper.class) {
                if (mInstance == null) {
                    mInstance = new HomeEndpointShortcutHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Null until initData runs; both maps are assigned together, so a null here means the config
     * has not been loaded yet.
     */
    public HashMap<String, String> mPidPathMap = null;

    public HashMap<String, String> mCategoryPathMap = null;

    /**
     * Runs once. If the asset is empty, the maps stay empty but non-null, so the file is not read
     * again.
     */
    private void initData() {
        if (mPidPathMap == null) {
            mPidPathMap = new HashMap<>();
            mCategoryPathMap = new HashMap<>();
            String jsonData = BLFileUtils.readAssetsFile(BLAppUtils.getApp(), "main/shortcut_config.json");
            if (!TextUtils.isEmpty(jsonData)) {
                try {
                    JSONArray jsonArray = new JSONArray(jsonData);
                    JSONObject jsonObject;
                    // Each array entry maps all of its pids and categorys to one path; if a key
                    // appears in more than one entry, the later entry's path wins.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.optJSONObject(i);
                        JSONArray pidJsonArray = jsonObject.optJSONArray("pids");
                        String path = jsonObject.optString("path");
                        for (int j = 0; j < pidJsonArray.length(); j++) {
                            String pid = pidJsonArray.optString(j);
                            mPidPathMap.put(pid, path);
                        }
                        JSONArray categoryJsonArray = jsonObject.optJSONArray("categorys");
                        for (int j = 0; j < categoryJsonArray.length(); j++) {
                            String category = categoryJsonArray.optString(j);
                            mCategoryPathMap.put(category, path);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * fromCallable defers dnaCtrl until subscription and runs it on the subscriber's scheduler;
     * anything it throws arrives through onError.
     */
    public Observable<BLStdControlResult> deviceControl(final BLEndpointInfo endpointInfo, final BLStdControlParam stdControlParam) {
        return Observable.fromCallable(new Callable<BLStdControlResult>() {
            @Override
            public BLStdControlResult call() throws Exception {
                return BLEndpointSDKHelper.dnaCtrl(endpointInfo, stdControlParam);
            }
        });
    }

    public void openShortcut(BLEndpointInfo endpointInfo) {
        // Status 3 shows the offline message and 0 returns silently; any other value goes on to
        // the route lookup.
        int status = BLEndpointOnlineStatusHelper.getInstance().queryDeviceState(endpointInfo.getEndpointId());
        if (status == 3) {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_control_device_offline_copywriting));
            return;
        } else if (status == 0) {
            return;
        }
        initData();
        // A pid match returns, so the category lookup below runs only when no pid matches.
        if (mPidPathMap.containsKey(endpointInfo.getProductId())) {
            ARouter.getInstance()
                    .build(mPidPathMap.get(endpointInfo.getProductId()))
                    .withParcelable("INTENT_DEVICE", endpointInfo)
                    .navigation();
            return;
        }
        // If no profile exists for the pid, or its category has no mapped path, the method returns
        // without navigating.
        BLProductProfileInfo profileInfo = EndpointProfileTools.profileInfoByPid(endpointInfo.getProductId());
        if (profileInfo != null) {
            String deviceCategory = EndpointProfileTools.getDevCategory(profileInfo.getSrvs());
            if (mCategoryPathMap.containsKey(deviceCategory)) {
                ARouter.getInstance()
                        .build(mCategoryPathMap.get(deviceCategory))
                        .withParcelable("INTENT_DEVICE", endpointInfo)
                        .navigation();
            }
        }
    }

    /**
     * Returns true when openShortcut would find a route: a pid match first, then a category match.
     */
    public boolean supportShortcut(String pid) {
        initData();
        if (mPidPathMap.containsKey(pid)) {
            return true;
        }
        BLProductProfileInfo profileInfo = EndpointProfileTools.profileInfoByPid(pid);
        if (profileInfo != null) {
            String deviceCategory = EndpointProfileTools.getDevCategory(profileInfo.getSrvs());
            if (mCategoryPathMap.containsKey(deviceCategory)) {
                return true;
            }
        }
        return false;
    }
}
