package cn.com.broadlink.unify.libs.notification.interfaces;

import cn.com.broadlink.unify.libs.notification.model.requests.DeviceMessageRequest;
import cn.com.broadlink.unify.libs.notification.model.requests.DeviceMessageResponse;
import cn.com.broadlink.unify.libs.notification.model.requests.QueryPushRecordRequest;
import cn.com.broadlink.unify.libs.notification.model.response.BaseResponse;
import cn.com.broadlink.unify.libs.notification.model.response.QueryPushRecordResponse;
import cn.com.broadlink.unify.libs.notification.model.response.QueryUnreadMsgResponse;

import java.util.List;

/**
 * Contract for the push service client. Every query and action reports its result through the
 * supplied callback instead of a return value. init takes the account, token, region and language
 * settings the other methods work with.
 */
public interface PushNotifyInterface {

    /**
     * 初始化配置信息
     *
     * @param baseurl          账号服务的url
     * @param appkey           账号服务appkey
     * @param appsecret        账号服务appsecret
     * @param userid           用户ID
     * @param momdatatoken     平台的token
     * @param regionid         推送服务的regionid
     * @param languagetype     平台的languagetype类型
     * @param supporttcpdirect 是否支持tcp直连
     * @param ispressuretest   是否压测
     */

    void init(String baseurl, String appkey, String appsecret, String userid,
              String momdatatoken,
              String regionid, String languagetype, boolean supporttcpdirect, boolean ispressuretest);

    /**
     * 查询push开关状态
     *
     * @param queryPushEnableCallback 回调方法
     */
    void queryPushEnable(QueryPushEnableCallback queryPushEnableCallback);

    /**
     * 查询push的消息记录
     *
     * @param request  查询参数
     * @param familyID 家庭id
     * @param callback 回调
     */
    void queryPushMessage(QueryPushRecordRequest request, String familyID, Callback<QueryPushRecordResponse> callback);

    /**
     * app开关push
     *
     * @param enable   是否开启
     * @param callback 回调
     */
    void managePush(boolean enable, Callback<BaseResponse> callback);

    /**
     * 销毁Push资源
     *
     * @param callback 回调
     */
    void destroy(Callback<BaseResponse> callback);

    /**
     * 获取设备未读消息数目
     *
     * @param deviceIds  设备id列表
     * @param familyId   家庭id
     * @param callback   回调
     */
    void queryUnreadMessageCount(List<String> deviceIds, String familyId, Callback<QueryUnreadMsgResponse> callback);

    /**
     * 获取设备push消息
     *
     * @param requests 查询参数
     * @param familyId 家庭id
     * @param callback 回调
     */
    void queryDeviceMessage(List<DeviceMessageRequest> requests, String familyId,
                            Callback<List<DeviceMessageResponse>> callback);
}
