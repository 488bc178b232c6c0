/*
 * Declares the Retrofit endpoints that query, update and delete private group data. Each method
 * POSTs its parameter object as the request body and returns an RxJava Observable of the parsed
 * result. The nested Creater builds an implementation from the app's Retrofit factory.
 */
package cn.com.broadlink.unify.libs.private_data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.private_data.data.ParamQueryPrivateData;
import cn.com.broadlink.unify.libs.private_data.data.ParamUpdatePrivateData;
import cn.com.broadlink.unify.libs.private_data.data.ResultPrivateDataInfo;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 私有数据同步接口
 */
public interface IPrivateDataService {

    /**
     * 私有数据查询
     */
    @POST("/appsync/group/privatedata/query")
    Observable<ResultPrivateDataInfo> privateDataQuery(@Body ParamQueryPrivateData data);

    /**
     * 私有数据更新
     */
    @POST("/appsync/group/privatedata/update")
    Observable<BaseResult> privateDataUpdate(@Body ParamUpdatePrivateData data);

    /**
     * 私有数据删除
     */
    @POST("/appsync/group/privatedata/del")
    Observable<BaseResult> privateDataDelete(@Body ParamUpdatePrivateData data);

    class Creater {

        /**
         * Error toasts are turned on only when a first argument is passed and it is true, so a
         * call with no arguments or a null array shows none. Each call builds a new factory and a
         * new service.
         */
        public static IPrivateDataService newService(Boolean... isToast) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            factory.showToastError(isToast != null && isToast.length > 0 && isToast[0]);
            return factory.get().create(IPrivateDataService.class);
        }
    }
}
