/*
 * Retrofit interface for device sharing: requesting a share QR code, resolving a code to
 * endpoints, adding, deleting and quitting shares, and listing shared devices and users. Each
 * method is a POST under /ec4/v1/share whose parameter object is the request body, returned as an
 * RxJava Observable that sends nothing until subscribed.
 */
package cn.com.broadlink.unify.libs.data_logic.device.service;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataGetQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataShareDeviceList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.DataShareUserList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamAddShare;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamDelShare;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamGetEndpointInfoListByQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamGetQrCode;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamQuitShare;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ParamShareUserList;
import cn.com.broadlink.unify.libs.data_logic.device.service.data.ResultGetEndpointInfoListByQrCode;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 设备分享接口
 */
public interface IShareDeviceService {

    /**
     * Takes a list, so the body is a JSON array of ParamGetQrCode entries.
     */
    @POST("/ec4/v1/share/qrcode")
    Observable<BaseDataResult<DataGetQrCode>> getQrCode(@Body List<ParamGetQrCode> params);

    /**
     * Uses the same parameter type as shareUserList, ParamShareUserList.
     */
    @POST("/ec4/v1/share/devicelist")
    Observable<BaseDataResult<DataShareDeviceList>> getShareDeviceList(@Body ParamShareUserList params);

    @POST("/ec4/v1/share/qrcode/endpoints")
    Observable<ResultGetEndpointInfoListByQrCode> getEndpointInfoListByQrCode(@Body ParamGetEndpointInfoListByQrCode params);

    @POST("/ec4/v1/share/add")
    Observable<BaseResult> addShare(@Body ParamAddShare params);

    @POST("/ec4/v1/share/del")
    Observable<BaseResult> delShare(@Body ParamDelShare params);

    @POST("/ec4/v1/share/quit")
    Observable<BaseResult> quitShare(@Body ParamQuitShare params);

    @POST("/ec4/v1/share/userlist")
    Observable<BaseDataResult<DataShareUserList>> shareUserList(@Body ParamShareUserList params);

    class Creater {

        /**
         * Error toasts are on only when a first argument is given and is true; newService() with
         * no argument, or newService(false), gives a service that shows no toasts. Each call
         * builds a new factory and service.
         */
        public static IShareDeviceService newService(Boolean... isToast) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            factory.showToastError(isToast != null && isToast.length > 0 && isToast[0]);
            return factory.get().create(IShareDeviceService.class);
        }
    }
}
