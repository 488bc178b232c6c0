/*
 * Process-wide push client that registers this device's push token with a notification server and
 * queries push settings and messages. init stores the user's credentials, builds the shared
 * request headers for either the Google or the Alicloud system and, for Google, fetches a Firebase
 * token; setToken then reports the token and, after a successful report, switches push on. Every
 * request goes through PushPostManager with headers taken from baseHeaderMap, which getHeaderMap
 * stamps with a fresh messageId; queries that add family headers work on a copy. A userId has to
 * be set by init before setToken, or no token is reported.
 */
package cn.com.broadlink.unify.libs.notification.impl;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.notification.constant.UrlConstant;
import cn.com.broadlink.unify.libs.notification.interfaces.Callback;
import cn.com.broadlink.unify.libs.notification.interfaces.PushNotifyInterface;
import cn.com.broadlink.unify.libs.notification.interfaces.QueryPushEnableCallback;
import cn.com.broadlink.unify.libs.notification.model.ManageTypeInfo;
import cn.com.broadlink.unify.libs.notification.model.requests.DeviceMessageRequest;
import cn.com.broadlink.unify.libs.notification.model.requests.DeviceMessageResponse;
import cn.com.broadlink.unify.libs.notification.model.requests.ManagePushRequest;
import cn.com.broadlink.unify.libs.notification.model.requests.QueryPushRecordRequest;
import cn.com.broadlink.unify.libs.notification.model.requests.QueryUnreadMsgRequest;
import cn.com.broadlink.unify.libs.notification.model.requests.TokenReportRequest;
import cn.com.broadlink.unify.libs.notification.model.response.BaseResponse;
import cn.com.broadlink.unify.libs.notification.model.response.QueryPushEnableResponse;
import cn.com.broadlink.unify.libs.notification.model.response.QueryPushRecordResponse;
import cn.com.broadlink.unify.libs.notification.model.response.QueryUnreadMsgResponse;

import com.alibaba.fastjson.JSON;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PushManager implements PushNotifyInterface {
    public static final String SYSTEM_ANDROID_ALI     = "android-alicloud";
    public static final String SYSTEM_ANDROID_GOOGLE  = "android-google";
    /**
     * Volatile so that the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    public static volatile PushManager pushManager;
    public String              aliAppId;
    public String              googleAppId;
    public String              token;
    public String              userId;
    public String              loginSession;
    public String              licenseId;
    public String              language;
    public String              host;
    /**
     * Shared by every request; initBaseHeader replaces it and getHeaderMap writes into it.
     */
    public Map<String, String> baseHeaderMap = new HashMap<>();

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner one stops two threads that both saw null from creating two instances.
     */
    public static PushManager getInstance() {
        if (pushManager == null) {
            synchronized (PushManager.class) {
                if (pushManager == null) {
                    pushManager = new PushManager();
                }
            }
        }
        return pushManager;
    }

    /**
     * Asks Firebase for the instance ID asynchronously. A failed task, a null result or an empty
     * token is only logged. A usable token goes to setToken under the Google system name, which
     * rebuilds the headers and reports it.
     */
    private void getGoogleToken(final boolean enableAlicloud) {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful() || task.getResult() == null) {
                    BLLogUtils.d("FCM getToken", "get Token fail");
                    return;
                }
                String token = task.getResult().getToken();
                if (TextUtils.isEmpty(token)) {
                    BLLogUtils.d("FCM getToken", "get Token fail");
                    return;
                }
                BLLogUtils.d("FCM getToken", token);
                setToken(token, SYSTEM_ANDROID_GOOGLE);
            }
        });
    }

    /**
     * 初始化推送接口接口地址
     */
    private void initApiURL() {
        UrlConstant.initPushUrl(host);
    }

    /**
     * @param userId       用户账号
     * @param loginSession 会话信息
     * @param licenseId    licenseId
     * @param language     语言
     * @param system       系统信息
     */
    private void initBaseHeader(String userId, String loginSession, String licenseId, String language, String system) {
        // A new map replaces the old one. Entries written into the previous map (messageId) are
        // gone afterwards.
        baseHeaderMap = new HashMap<>();
        baseHeaderMap.put("userid", userId);
        baseHeaderMap.put("loginsession", loginSession);
        baseHeaderMap.put("licenseid", licenseId);
        baseHeaderMap.put("language", language);
        // The same user id and session go out twice, under the lower-case keys and again as
        // ReqUserId and ReqUserSession.
        baseHeaderMap.put("ReqUserId", userId);
        baseHeaderMap.put("ReqUserSession", loginSession);
        baseHeaderMap.put("system", system);

        // Only the exact Alicloud system string selects aliAppId; any other value, including a
        // system passed to refreshToken, selects googleAppId.
        baseHeaderMap.put("appid", SYSTEM_ANDROID_ALI.equals(system) ? aliAppId : googleAppId);
    }

    /**
     * Builds a single-token report of type "app" for the given user; PushPostManager sends it as a
     * one-element JSON array.
     */
    private void reportToken(String token, String userId, final Callback<BaseResponse> callback) {
        TokenReportRequest request = new TokenReportRequest();
        request.setToUser(token);
        request.setUserId(userId);
        request.setToUserType("app");
        PushPostManager.tokenReport(request, getHeaderMap(), callback);
    }

    private void reportToken() {
        // Uses the stored token and userId, so setToken must assign this.token first. A failed or
        // thrown report is only logged and ends the chain; managePush runs only after a successful
        // report, and its outcome is only logged too.
        reportToken(token, userId, new Callback<BaseResponse>() {
            @Override
            public void onException(String message) {
                BLLogUtils.d("pushManager", "tokenReport.exception=" + message);
            }

            @Override
            public void onFail(BaseResponse response) {
                BLLogUtils.d("pushManager", "tokenReport.fail" + JSON.toJSONString(response));
            }

            @Override
            public void onSuccess(BaseResponse response) {
                BLLogUtils.d("pushManager", "tokenReport.success" + JSON.toJSONString(response));
                // 上报成功后开启推送
                managePush(true, new Callback<BaseResponse>() {
                    @Override
                    public void onException(String message) {
                        BLLogUtils.d("pushManager", "managePush.exception=" + message);
                    }

                    @Override
                    public void onFail(BaseResponse response) {
                        BLLogUtils.d("pushManager", "managePush.fail" + JSON.toJSONString(response));
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        BLLogUtils.d("pushManager", "managePush.success" + JSON.toJSONString(response));
                    }
                });
            }
        });
    }

    private void setToken(String token, String system) {
        // Without a userId nothing happens: the headers keep their old contents and no token is
        // stored.
        if (TextUtils.isEmpty(userId)) {
            BLLogUtils.d("pushManager", "setToken, userId is empty and cannot report this token");
            return;
        }
        // Headers are rebuilt before the token check, so an empty token still switches the header
        // system and appid to the given system without storing or reporting anything.
        initBaseHeader(userId, loginSession, licenseId, language, system);
        if (TextUtils.isEmpty(token)) {
            BLLogUtils.d("pushManager", "init.reportToken, token is empty");
            return;
        }
        BLLogUtils.d("pushManager", "init.reportToken, token:" + token);
        // Stored before reporting because reportToken, managePush and destroy all read this field.
        this.token = token;
        reportToken();
    }

    @Override
    public void destroy(Callback<BaseResponse> callback) {
        // Signs out the token field as it stands, which stays null until setToken has accepted a
        // token.
        PushPostManager.signOut(token, getHeaderMap(), callback);
    }

    private Map<String, String> getHeaderMap() {
        // Each call overwrites messageId in the shared map with the current time in milliseconds
        // and returns that same map, not a copy, so a reference kept from an earlier call sees the
        // new value.
        baseHeaderMap.put("messageId", "" + System.currentTimeMillis());
        return baseHeaderMap;
    }

    /**
     * Returns the shared map as is, without stamping a new messageId.
     */
    public Map<String, String> getInitHeaderMap() {
        return baseHeaderMap;
    }

    @Override
    public void init(String userId, String loginSession, String licenseId, String language, String googleAppId, String aliAppId, String host, boolean enableGoogle, boolean enableAlicloud) {
        // The fields are stored first because initBaseHeader reads the app ids, and the later
        // token callback reads userId, loginSession, licenseId and language.
        this.userId = userId;
        this.loginSession = loginSession;
        this.licenseId = licenseId;
        this.language = language;
        this.host = host;
        this.googleAppId = googleAppId;
        this.aliAppId = aliAppId;
        // Google wins when both flags are true. With neither flag, the header map is left as it
        // was, which is empty if nothing built it before. With Alicloud only, no token is fetched
        // here, so a token has to come in through refreshToken.
        if (enableGoogle) {
            initBaseHeader(userId, loginSession, licenseId, language, SYSTEM_ANDROID_GOOGLE);
            getGoogleToken(enableAlicloud);
        } else if (enableAlicloud) {
            initBaseHeader(userId, loginSession, licenseId, language, SYSTEM_ANDROID_ALI);
        }
        // Runs whichever system was chosen, so the push URLs follow host even when neither flag is
        // set.
        initApiURL();
    }

    /**
     * @param open     开关，true 代表开启，false 代表关闭
     * @param callback 回调
     */
    @Override
    public void managePush(boolean open, final Callback<BaseResponse> callback) {
        ManagePushRequest request = new ManagePushRequest();
        request.setUserid(userId);
        request.setLanguage(language);
        ManageTypeInfo info = new ManageTypeInfo();
        // true sends "favor" and false sends "quitfavor"; the token sent is whatever setToken last
        // stored.
        info.setAction(open ? "favor" : "quitfavor");
        ManageTypeInfo.TokenType type = new ManageTypeInfo.TokenType();
        type.setTouser(token);
        type.setTousertype("app");
        info.setTokentype(type);
        request.setManagetypeinfo(Collections.singletonList(info));
        PushPostManager.managePushEnable(request, getHeaderMap(), callback);
    }

    /**
     * 查询推送消息
     *
     * @param requests 多个设备列表
     * @param familyId familyId
     * @param callback 回调
     */
    @Override
    public void queryDeviceMessage(List<DeviceMessageRequest> requests, String familyId, Callback<List<DeviceMessageResponse>> callback) {
        Map<String, String> headerMap = new HashMap<>(getHeaderMap());
        // familyId and a blank system are written into a copy of the shared map, so later
        // requests do not carry them.
        headerMap.put("familyId", familyId);
        headerMap.put("system", "");
        // Hands the device list and userId to the overload that queries each device in turn on a
        // background thread.
        PushPostManager.queryPushRecord(requests, userId, headerMap, callback);
    }

    /**
     * 消息推送开关查询
     *
     * @param callback 回调
     */
    @Override
    public void queryPushEnable(final QueryPushEnableCallback callback) {
        PushPostManager.queryPushEnable(new Callback<QueryPushEnableResponse>() {
            @Override
            public void onException(String msg) {
                // An exception is turned into onFail with a new response whose msg holds the text,
                // so callers only ever see onEnableResult or onFail.
                QueryPushEnableResponse response = new QueryPushEnableResponse();
                response.setMsg("onException , e=" + msg);
                callback.onFail(response);
            }

            @Override
            public void onSuccess(QueryPushEnableResponse response) {
                // A null or empty user-type list counts as push off; any entry counts as on.
                if (response.getTousertypelist() == null || response.getTousertypelist().isEmpty()) {
                    callback.onEnableResult(false);
                } else {
                    callback.onEnableResult(true);
                }
            }

            @Override
            public void onFail(QueryPushEnableResponse response) {
                callback.onFail(response);
            }
        }, getHeaderMap());
    }

    /**
     * 查询推送消息
     *
     * @param pushMessageRequest 推送查询的请求
     * @param familyId           familyId
     * @param callback           结果回调
     */
    @Override
    public void queryPushMessage(QueryPushRecordRequest pushMessageRequest, String familyId, Callback<QueryPushRecordResponse> callback) {
        Map<String, String> headerMap = new HashMap<>(getHeaderMap());
        headerMap.put("familyId", familyId);
        headerMap.put("system", "");
        // Overwrites the userid of the caller's request with the current user, so the request
        // object is changed in place.
        pushMessageRequest.setUserid(userId);
        PushPostManager.queryPushRecord(pushMessageRequest, headerMap, callback);
    }

    /**
     * 查询未读消息数
     *
     * @param dids     设备id列表
     * @param familyId familyId
     * @param callback 查询结果回调
     */
    @Override
    public void queryUnreadMessageCount(List<String> dids, String familyId, Callback<QueryUnreadMsgResponse> callback) {
        QueryUnreadMsgRequest request = new QueryUnreadMsgRequest();
        request.setDids(dids);
        request.setUserId(userId);
        Map<String, String> headerMap = new HashMap<>(getHeaderMap());
        headerMap.put("familyId", familyId);
        headerMap.put("system", "");
        PushPostManager.queryUnreadMsgCount(request, headerMap, callback);
    }

    /**
     * 查询是否有未读消息
     *
     * @param familyId 需要查询的familyId
     * @param callback 查询结果回调
     */
    public void queryUnreadMessageCount(String familyId, final Callback<Boolean> callback) {
        final QueryPushRecordRequest request = new QueryPushRecordRequest();
        // Sets count to 10 and unqueryed to true. Unlike the other queries, this one keeps the
        // system header instead of blanking it.
        request.setCount(10);
        request.setUnqueryed(true);
        request.setUserid(userId);
        Map<String, String> headerMap = new HashMap<>(getHeaderMap());
        headerMap.put("familyId", familyId);
        PushPostManager.queryPushRecord(request, headerMap, new Callback<QueryPushRecordResponse>() {
            @Override
            public void onException(String msg) {
                if (callback != null) {
                    callback.onFail(false);
                }
            }

            @Override
            public void onSuccess(QueryPushRecordResponse response) {
                if (callback != null) {
                    if (response == null || !response.succeed()) {
                        callback.onSuccess(false);
                    } else {
                        if (response.getData() == null || response.getData().isEmpty()) {
                            callback.onSuccess(false);
                        } else {
                            callback.onSuccess(true);
                        }
                    }
                }
            }

            @Override
            public void onFail(QueryPushRecordResponse response) {
                if (callback != null) {
                    callback.onFail(false);
                }
            }
        });
    }

    /**
     * Public entry to setToken, so a token obtained elsewhere can be reported under the given
     * system name once init has set userId.
     */
    public void refreshToken(String token, String system) {
        setToken(token, system);
    }
}
