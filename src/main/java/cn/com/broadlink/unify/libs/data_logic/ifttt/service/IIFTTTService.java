/*
 * Declares the linkage endpoints for Retrofit. List and delete send a ParamIFTTT, and add and
 * modify send the whole rule. Creater builds a new Retrofit service per call, with toasts only
 * when the first argument is true.
 */
package cn.com.broadlink.unify.libs.data_logic.ifttt.service;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.IFTTTInfo;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.ParamIFTTT;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.ResultIFTTT;
import cn.com.broadlink.unify.libs.data_logic.ifttt.service.data.ResultIFTTTList;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Cloud linkage (IFTTT) rule interface.
 */
public interface IIFTTTService {

    /**
     * The family's rules; with a source, only the rules of that source.
     */
    @POST("/appsync/linkage/list")
    Observable<ResultIFTTTList> linkageList(@Body ParamIFTTT param);

    /**
     * Add and modify share the ResultIFTTT reply type.
     */
    @POST("/appsync/linkage/add")
    Observable<ResultIFTTT> addLinkage(@Body IFTTTInfo info);

    @POST("/appsync/linkage/modify")
    Observable<ResultIFTTT> modifyLinkage(@Body IFTTTInfo info);

    @POST("/appsync/linkage/delete")
    Observable<BaseResult> deleteLinkage(@Body ParamIFTTT param);

    class Creater {

        public static IIFTTTService newService(Boolean... isToast) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            // BLIFTTTManager calls newService() with no argument, so the array is empty and toasts
            // stay off.
            factory.showToastError(isToast != null && isToast.length > 0 && isToast[0]);
            return factory.get().create(IIFTTTService.class);
        }
    }
}
