/*
 * A Retrofit interface for the cloud IR code service. Each method POSTs its body as the request
 * and returns an RxJava Observable of the parsed reply, so nothing is sent until something
 * subscribes. Creater.newService builds an instance through AppServiceRetrofitFactory, and callers
 * subscribe to and chain the returned Observables themselves.
 */
package cn.com.broadlink.unify.libs.ircode.service;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.ircode.data.DataIrDevice;
import cn.com.broadlink.unify.libs.ircode.data.DataIrDeviceList;
import cn.com.broadlink.unify.libs.ircode.data.GetBrandListResult;
import cn.com.broadlink.unify.libs.ircode.data.GetIrVersionResult;
import cn.com.broadlink.unify.libs.ircode.data.GetLocateResult;
import cn.com.broadlink.unify.libs.ircode.data.GetProviderInfoResult;
import cn.com.broadlink.unify.libs.ircode.data.GetProviderListResult;
import cn.com.broadlink.unify.libs.ircode.data.IrTreeResult;
import cn.com.broadlink.unify.libs.ircode.data.ParamIrCode;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Cloud IR code library (brands, matching codes, providers) and the family's IR remotes.
 */
public interface IIRCodeService {

    /**
     * Every path here starts with "/", so Retrofit resolves it from the host of the factory's base
     * URL and drops any path that the base URL has.
     */
    @POST("/ircode/brand/list")
    Observable<GetBrandListResult> brandList(@Body ParamIrCode param);

    @POST("/ircode/brand/tree")
    Observable<IrTreeResult> irTree(@Body ParamIrCode param);

    /**
     * The keys of one code set (ircodeid): data.codes.
     */
    @POST("/ircode/code")
    Observable<BaseDataResult<DataIrDevice>> irCode(@Body ParamIrCode param);

    @POST("/ircode/version")
    Observable<GetIrVersionResult> irVersion(@Body ParamIrCode param);

    @POST("/ircode/locate")
    Observable<GetLocateResult> locate(@Body ParamIrCode param);

    @POST("/ircode/provider/info")
    Observable<GetProviderInfoResult> providerInfo(@Body ParamIrCode param);

    /**
     * The TV providers of a region (countrycode, provincecode, citycode): providers.
     */
    @POST("/ircode/provider/list")
    Observable<GetProviderListResult> providerList(@Body ParamIrCode param);

    /**
     * deviceList, like irCode and deviceUpdate, wraps its payload in BaseDataResult, so the
     * payload is read from the reply's data part.
     */
    @POST("/ircode/device/list")
    Observable<BaseDataResult<DataIrDeviceList>> deviceList(@Body ParamIrCode param);

    /**
     * Adds the remote when it has no id yet, otherwise replaces it; data is the stored remote.
     */
    @POST("/ircode/device/update")
    Observable<BaseDataResult<DataIrDevice>> deviceUpdate(@Body DataIrDevice device);

    /**
     * Only a status comes back. Unlike the other device calls, the reply type has no data part.
     */
    @POST("/ircode/device/delete")
    Observable<BaseResult> deviceDelete(@Body ParamIrCode param);

    class Creater {

        /**
         * Every call builds a new factory and a new service. Only the first isToast value is read,
         * and having none counts as false: newService() and newService(false) both pass false to
         * showToastError, and newService(true) passes true.
         */
        public static IIRCodeService newService(Boolean... isToast) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            factory.showToastError(isToast != null && isToast.length > 0 && isToast[0]);
            return factory.get().create(IIRCodeService.class);
        }
    }
}
