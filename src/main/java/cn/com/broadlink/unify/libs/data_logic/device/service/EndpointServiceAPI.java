/*
 * Wraps the endpoint cloud calls as RxJava Observables over one Retrofit interface. Each public
 * method builds a fresh service with its own toast setting, packs its arguments into a fastjson
 * body and returns the call without subscribing, so nothing is sent until the caller subscribes.
 * Family-scoped calls pass familyId as a header; virtual-id and private-data calls are sent
 * without one.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataEndpointList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataGetVirtualId;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamQueryEndpointList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.QueryDevicePrivateDataResult;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 设备(endpoint)云端接口: the family's endpoint list and its changes, virtual device ids and a
 * device's private data. Calls are made for the family given in the familyId header.
 */
public class EndpointServiceAPI {

    /**
     * Injectable so a dependency graph can supply it; it holds no state, so any number of
     * instances behave the same.
     */
    @Inject
    public EndpointServiceAPI() {
    }

    /**
     * Builds a new factory and Retrofit service on every call; showError decides whether that
     * service shows request errors as toasts.
     */
    private static IEndpointService service(boolean showError) {
        AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
        factory.showToastError(showError);
        return factory.get().create(IEndpointService.class);
    }

    /**
     * Starts a body with a single key that callers extend with put; for example
     * param("endpointId", "e1") followed by put("roomId", "r2") sends
     * {"endpointId":"e1","roomId":"r2"}.
     */
    private static JSONObject param(String key, Object value) {
        JSONObject object = new JSONObject();
        object.put(key, value);
        return object;
    }

    /**
     * The only family call whose toast setting comes from the caller; its body is the typed
     * ParamQueryEndpointList.
     */
    public Observable<BaseDataResult<DataEndpointList>> endpointList(String familyId, ParamQueryEndpointList params, boolean showError) {
        return service(showError).endpointList(familyId, params);
    }

    public Observable<BaseDataResult> addEndpointList(String familyId, List<BLEndpointInfo> endpoints) {
        return service(true).addEndpoints(familyId, param("endpoints", endpoints));
    }

    /**
     * Name, room and group changes all go to the same modify path and differ only in the second
     * key, friendlyName here.
     */
    public Observable<BaseDataResult> modifyEndpointName(String familyId, String endpointId, String name) {
        JSONObject object = param("endpointId", endpointId);
        object.put("friendlyName", name);
        return service(true).modifyEndpoint(familyId, object);
    }

    public Observable<BaseDataResult> modifyEndpointRoom(String familyId, String endpointId, String roomId) {
        JSONObject object = param("endpointId", endpointId);
        object.put("roomId", roomId);
        return service(true).modifyEndpoint(familyId, object);
    }

    public Observable<BaseDataResult> modifyEndpointGroup(String familyId, String endpointId, String vGroup) {
        JSONObject object = param("endpointId", endpointId);
        object.put("vGroup", vGroup);
        return service(true).modifyEndpoint(familyId, object);
    }

    /**
     * Sends the whole BLEndpointInfo as the body rather than a single field.
     */
    public Observable<BaseDataResult> modifyEndpointAllAttributeInfo(String familyId, BLEndpointInfo endpointInfo) {
        return service(true).modifyEndpointAttr(familyId, endpointInfo);
    }

    /**
     * The endpoints list is wrapped under one key, so the body is an object, not a bare array.
     */
    public Observable<BaseDataResult> modifyEndpointOrder(String familyId, List<BLEndpointInfo> endpoints) {
        return service(true).modifyEndpointOrder(familyId, param("endpoints", endpoints));
    }

    public Observable<BaseDataResult> deleteEndpoint(String familyId, String endpointId) {
        return service(true).deleteEndpoint(familyId, param("endpointId", endpointId));
    }

    /**
     * Not family-scoped: no familyId header, and the body holds only devicetypeFlag and pid.
     */
    public Observable<BaseDataResult<DataGetVirtualId>> getVirtualid(int devicetypeFlag, String pid) {
        JSONObject object = param("devicetypeFlag", devicetypeFlag);
        object.put("pid", pid);
        return service(true).getVirtualid(object);
    }

    /**
     * Private-data calls use showError false, so failures reach the subscriber without a toast;
     * the body carries did, pid and token.
     */
    public Observable<QueryDevicePrivateDataResult> queryDevicePrivateData(String did, String pid, String token) {
        JSONObject object = param("did", did);
        object.put("pid", pid);
        object.put("token", token);
        return service(false).queryDevicePrivateData(object);
    }

    public Observable<BaseResult> addDevicePrivateData(String did, String pid, String token, String data) {
        JSONObject object = param("did", did);
        object.put("pid", pid);
        object.put("token", token);
        object.put("data", data);
        return service(false).addDevicePrivateData(object);
    }

    interface IEndpointService {

        @POST("/ec4/v1/endpoint/list")
        Observable<BaseDataResult<DataEndpointList>> endpointList(@Header("familyId") String familyId, @Body ParamQueryEndpointList params);

        @POST("/ec4/v1/endpoint/add")
        Observable<BaseDataResult> addEndpoints(@Header("familyId") String familyId, @Body JSONObject params);

        @POST("/ec4/v1/endpoint/modify")
        Observable<BaseDataResult> modifyEndpoint(@Header("familyId") String familyId, @Body JSONObject params);

        @POST("/ec4/v1/endpoint/modifyattr")
        Observable<BaseDataResult> modifyEndpointAttr(@Header("familyId") String familyId, @Body BLEndpointInfo params);

        @POST("/ec4/v1/endpoint/modifyorder")
        Observable<BaseDataResult> modifyEndpointOrder(@Header("familyId") String familyId, @Body JSONObject params);

        @POST("/ec4/v1/endpoint/del")
        Observable<BaseDataResult> deleteEndpoint(@Header("familyId") String familyId, @Body JSONObject params);

        /**
         * Returns DataGetVirtualId inside the standard data wrapper, unlike the private-data
         * calls, which use their own result types.
         */
        @POST("/ec4/v1/endpoint/virtualid")
        Observable<BaseDataResult<DataGetVirtualId>> getVirtualid(@Body JSONObject params);

        @POST("/ec4/v1/device/privatedata/query")
        Observable<QueryDevicePrivateDataResult> queryDevicePrivateData(@Body JSONObject params);

        @POST("/ec4/v1/device/privatedata/add")
        Observable<BaseResult> addDevicePrivateData(@Body JSONObject params);
    }
}
