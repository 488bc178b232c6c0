package cn.com.broadlink.unify.app.main.common;

import android.content.Context;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;

/**
 * The app's own settings, kept in the preferences: the chosen cloud server (host and country), the
 * host each account signed in on, vibration on taps, smart-group display and whether the system
 * language has been looked at once.
 */
public class APPSettingConfig {

    private static final String KEY_HOST             = "app_setting_host";
    private static final String KEY_COUNTRY_CODE     = "app_setting_country_code";
    private static final String KEY_ACCOUNT_HOST     = "app_setting_account_host_";
    private static final String KEY_VIBRATE          = "app_setting_vibrate";
    private static final String KEY_GROUP_SHOW       = "app_setting_group_show";
    private static final String KEY_FIRST_DETECTION  = "app_setting_first_detection";

    private static APPSettingConfig sInstance;

    public static synchronized APPSettingConfig info() {
        if (sInstance == null) {
            sInstance = new APPSettingConfig();
        }
        return sInstance;
    }

    private Context context() {
        return BLAppUtils.getApp();
    }

    /** The host of the chosen server; empty while none has been chosen. */
    public String getHost() {
        return BLPreferencesUtils.getString(context(), KEY_HOST);
    }

    /**
     * Stores the chosen server and its country, and points the app's services at it (the services
     * still follow the cloud.base setting where it is set).
     */
    public void commmint(String host, String countryCode) {
        BLPreferencesUtils.putString(context(), KEY_HOST, host);
        BLPreferencesUtils.putString(context(), KEY_COUNTRY_CODE, countryCode);
        applyHost(host);
    }

    /** Points AppServiceFactory (services and scene status socket) at host; nothing changes for an empty host. */
    public static void applyHost(String host) {
        if (host == null || host.isEmpty()) {
            return;
        }
        AppServiceFactory.HSOT = host;
        AppServiceFactory.BASE_URL = AppServiceFactory.urlCorrect("https://" + host);
        AppServiceFactory.SCENE_WEB_SOCKET_URL = AppServiceFactory.sceneWebSocketUrl(host);
    }

    public String getCountryCode() {
        return BLPreferencesUtils.getString(context(), KEY_COUNTRY_CODE);
    }

    public void setCountryCode(String countryCode) {
        BLPreferencesUtils.putString(context(), KEY_COUNTRY_CODE, countryCode);
    }

    /** Remembers the host an account signed in on, so its server is asked first next time. */
    public void setAccountHost(String account, String host) {
        BLPreferencesUtils.putString(context(), KEY_ACCOUNT_HOST + account, host);
    }

    /** The host the account last signed in on, or null. */
    public String getAccountHost(String account) {
        return BLPreferencesUtils.getString(context(), KEY_ACCOUNT_HOST + account);
    }

    public boolean getVibrateStatus() {
        return BLPreferencesUtils.getBoolean(context(), KEY_VIBRATE, true);
    }

    public void setVibrate(boolean vibrate) {
        BLPreferencesUtils.putBoolean(context(), KEY_VIBRATE, vibrate);
    }

    public boolean isGroupShow() {
        return BLPreferencesUtils.getBoolean(context(), KEY_GROUP_SHOW, false);
    }

    public void setGroupShow(boolean show) {
        BLPreferencesUtils.putBoolean(context(), KEY_GROUP_SHOW, show);
    }

    /** True until the system language has been checked on a first start. */
    public boolean isFirstDetection() {
        return BLPreferencesUtils.getBoolean(context(), KEY_FIRST_DETECTION, true);
    }

    public void setFirstDetectioned() {
        BLPreferencesUtils.putBoolean(context(), KEY_FIRST_DETECTION, false);
    }
}
