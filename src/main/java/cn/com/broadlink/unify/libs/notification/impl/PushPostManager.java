/*
 * Static helpers that send each push-server request as a JSON POST: the body is built with
 * fastjson, the URL comes from UrlConstant, and HttpPostObservable runs the call. Each
 * asynchronous helper subscribes on the io scheduler, observes on the Android main thread, parses
 * the reply into the expected response type with ResponseTransferFunc, and hands it to a
 * PushObserver wrapping the caller's callback. The device-list query instead runs one blocking
 * queryPushRecord per device on a background thread and returns all results as one list.
 */
package cn.com.broadlink.unify.libs.notification.impl;

import android.text.TextUtils;

import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.unify.libs.notification.constant.UrlConstant;
import cn.com.broadlink.unify.libs.notification.http.HttpPost;
import cn.com.broadlink.unify.libs.notification.interfaces.Callback;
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
import com.alibaba.fastjson.JSONObject;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PushPostManager {

    /**
     * 将响应字符串解析为指定类型
     */
    public static class ResponseTransferFunc<T> implements Function<String, T> {
        public Class<T> clazz;

        public ResponseTransferFunc(Class<T> clazz) {
            this.clazz = clazz;
        }

        @Override
        public T apply(String response) {
            // Runs after observeOn, so parsing happens on the main thread. If parsing yields null,
            // RxJava 2 rejects it in map, and the observer gets an error instead of a value.
            return JSON.parseObject(response, clazz);
        }
    }

    /**
     * 退出登陆用户
     *
     * @param token    需要退出登录的token
     * @param headers  请求头
     * @param callback 回调
     */
    public static void signOut(final String token, Map<String, String> headers, final Callback<BaseResponse> callback) {
        // The body is {"touser": token, "accountlabel": 1}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("touser", token);
        jsonObject.put("accountlabel", 1);
        // Headers are used as handed in; PushManager passes its shared map here.
        HttpPost httpPost = new HttpPost(UrlConstant.getSignOutPushUrl(), headers, jsonObject.toString());
        // Nothing is sent until subscribe, because Observable.create is lazy; subscribeOn moves
        // the subscription, and with it the execAsync call, onto an io thread.
        Observable.create(new HttpPostObservable(httpPost))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResponseTransferFunc<BaseResponse>(BaseResponse.class))
                .subscribe(new PushObserver(callback));
    }

    /**
     * 查询消息推送开关
     *
     * @param callback 查询回调
     * @param headers  请求头
     */
    public static void queryPushEnable(final Callback<QueryPushEnableResponse> callback, Map<String, String> headers) {
        // Sends a null body, so only the headers describe this request.
        HttpPost httpPost = new HttpPost(UrlConstant.getQueryPushSwitchUrl(), headers, null);
        Observable.create(new HttpPostObservable(httpPost))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResponseTransferFunc<QueryPushEnableResponse>(QueryPushEnableResponse.class))
                .subscribe(new PushObserver(callback));
    }

    /**
     * 管理消息推送
     *
     * @param request  管理推送请求进行序列化类
     * @param callback 回调
     * @param headers  请求头
     */
    public static void managePushEnable(final ManagePushRequest request, Map<String, String> headers, final Callback<BaseResponse> callback) {
        // Unlike tokenReport, the request is sent as a single JSON object, not wrapped in an
        // array.
        HttpPost httpPost = new HttpPost(UrlConstant.getSetPushSwitchUrl(), headers, JSON.toJSONString(request));
        Observable.create(new HttpPostObservable(httpPost))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResponseTransferFunc<BaseResponse>(BaseResponse.class))
                .subscribe(new PushObserver(callback));
    }

    /**
     * 服务器进行Token上报
     *
     * @param reportTokenRequest 请求
     * @param headers            请求头
     * @param callback           回调
     */
    public static void tokenReport(final TokenReportRequest reportTokenRequest, Map<String, String> headers, final Callback<BaseResponse> callback) {
        // Logs the single request, then wraps it in a one-element list so that the body is a JSON
        // array such as [{...}].
        BLLogUtils.d("tokenReport", JSON.toJSONString(reportTokenRequest));
        HttpPost httpPost = new HttpPost(UrlConstant.getReportTokenUrl(), headers, JSON.toJSONString(Collections.singletonList(reportTokenRequest)));
        Observable.create(new HttpPostObservable(httpPost))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResponseTransferFunc<BaseResponse>(BaseResponse.class))
                .subscribe(new PushObserver(callback));
    }

    /**
     * 删除联动通知
     *
     * @param ruleId   联动id
     * @param headers  请求头
     * @param callback 回调
     */
    public static void delPushLinkageTemplate(final String ruleId, Map<String, String> headers, final Callback<BaseResponse> callback) {

        // The body carries only the rule id, under "ruleid".
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ruleid", ruleId);
        HttpPost httpPost = new HttpPost(UrlConstant.getDeleLinkageUrl(), headers, jsonObject.toJSONString());
        Observable.create(new HttpPostObservable(httpPost))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResponseTransferFunc<BaseResponse>(BaseResponse.class))
                .subscribe(new PushObserver(callback));
    }


    /**
     * 查询消息推送消息
     *
     * @param pushMessageRequest 查询消息列表的请求
     * @param headers            请求头
     * @param callback           回调
     */
    public static void queryPushRecord(final QueryPushRecordRequest pushMessageRequest, Map<String, String> headers, final Callback<QueryPushRecordResponse> callback) {
        // Same pipeline as the other helpers; the synchronous overload below posts to this same
        // URL.
        HttpPost httpPost = new HttpPost(UrlConstant.getQueryPushMessagetUrl(), headers, JSON.toJSONString(pushMessageRequest));
        Observable.create(new HttpPostObservable(httpPost))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResponseTransferFunc<QueryPushRecordResponse>(QueryPushRecordResponse.class))
                .subscribe(new PushObserver(callback));
    }

    /**
     * 查询消息推送消息
     *
     * @param pushMessageRequest 多个设备请求
     * @param userId             用户账号
     * @param headers            请求头
     * @param callback           回调
     */
    public static void queryPushRecord(final List<DeviceMessageRequest> pushMessageRequest, final String userId, final Map<String, String> headers, final Callback<List<DeviceMessageResponse>> callback) {
        // Builds one QueryPushRecordRequest per DeviceMessageRequest and posts them one after
        // another on an io thread, each blocking until its reply arrives. For example, three
        // devices mean three sequential posts and one list of three results in input order.
        Observable
                .create(new ObservableOnSubscribe<List<DeviceMessageResponse>>() {
                    @Override
                    public void subscribe(ObservableEmitter<List<DeviceMessageResponse>> emitter) {
                        List<DeviceMessageResponse> result = new ArrayList<>();
                        for (DeviceMessageRequest request : pushMessageRequest) {
                            QueryPushRecordRequest queryPushRecordRequest = new QueryPushRecordRequest();
                            // An empty or null did leaves dids unset, so that request carries no
                            // device filter; the response still records the original did.
                            if (!TextUtils.isEmpty(request.getDid())) {
                                queryPushRecordRequest.setDids(Collections.singletonList(request.getDid()));
                            }
                            queryPushRecordRequest.setUserid(userId);
                            // Count, read mark, current id and tag are copied from the device
                            // request one to one, with readMark going into queryedflagenable.
                            queryPushRecordRequest.setCount(request.getCount());
                            queryPushRecordRequest.setQueryedflagenable(request.getReadMark());
                            queryPushRecordRequest.setCurrentid(request.getCurrentId());
                            queryPushRecordRequest.setPushmtag(request.getTag());
                            // An exception in any iteration, such as a null parsed response
                            // reaching getData, ends the loop. The observer then reports only
                            // onException with its message, and the results gathered so far are
                            // lost.
                            QueryPushRecordResponse response = queryPushRecord(queryPushRecordRequest, headers);
                            DeviceMessageResponse deviceResponse = new DeviceMessageResponse();
                            deviceResponse.setDid(request.getDid());
                            // Status and msg are copied from each reply, so each device's entry
                            // carries its own outcome.
                            deviceResponse.setMessageRecordList(response.getData());
                            deviceResponse.setStatus(response.getStatus());
                            deviceResponse.setMsg(response.getMsg());
                            result.add(deviceResponse);
                        }
                        // The whole list is emitted once, after every device has been queried.
                        emitter.onNext(result);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<DeviceMessageResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<DeviceMessageResponse> value) {
                        // Runs on the main thread because of observeOn.
                        callback.onSuccess(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Passes only the message text, so the exception type and stack trace do
                        // not reach the callback.
                        callback.onException(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Synchronous counterpart: exec blocks the calling thread and the reply is parsed right there,
     * so callers such as the list query run it off the main thread.
     */
    public static QueryPushRecordResponse queryPushRecord(QueryPushRecordRequest pushMessageRequest, Map<String, String> headers) {
        HttpPost httpPost = new HttpPost(UrlConstant.getQueryPushMessagetUrl(), headers, JSON.toJSONString(pushMessageRequest));
        String response = httpPost.exec();
        return JSON.parseObject(response, QueryPushRecordResponse.class);
    }

    /**
     * 查询消息未读数
     *
     * @param queryUnreadMsgRequest 查询消息未读数量请求 ，实体的序列化
     * @param headers               请求头
     * @param callback              回调
     */
    public static void queryUnreadMsgCount(final QueryUnreadMsgRequest queryUnreadMsgRequest, Map<String, String> headers, final Callback<QueryUnreadMsgResponse> callback) {
        // Sends the dids and userId set by PushManager as the JSON body.
        HttpPost httpPost = new HttpPost(UrlConstant.getQueryUnreadMsgUrl(), headers, JSON.toJSONString(queryUnreadMsgRequest));
        Observable.create(new HttpPostObservable(httpPost))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResponseTransferFunc<QueryUnreadMsgResponse>(QueryUnreadMsgResponse.class))
                .subscribe(new PushObserver(callback));
    }
}
