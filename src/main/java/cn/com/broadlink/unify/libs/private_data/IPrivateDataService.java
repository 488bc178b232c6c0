package cn.com.broadlink.unify.libs.private_data;

import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.private_data.data.ParamQueryPrivateData;
import cn.com.broadlink.unify.libs.private_data.data.ParamUpdatePrivateData;
import cn.com.broadlink.unify.libs.private_data.data.ResultPrivateDataInfo;

import io.reactivex.Observable;

import app.annotations.a;
import app.annotations.n_2;

/**
 * 私有数据同步接口
 */
public interface IPrivateDataService {

    /**
     * 私有数据查询
     */
    @n_2("/appsync/group/privatedata/query")
    Observable<ResultPrivateDataInfo> privateDataQuery(@a ParamQueryPrivateData data);

    /**
     * 私有数据更新
     */
    @n_2("/appsync/group/privatedata/update")
    Observable<BaseResult> privateDataUpdate(@a ParamUpdatePrivateData data);

    /**
     * 私有数据删除
     */
    @n_2("/appsync/group/privatedata/del")
    Observable<BaseResult> privateDataDelete(@a ParamUpdatePrivateData data);

    class Creater {

        /**
         * Error toasts are on only when the first argument is true; no argument or a null array
         * leaves them off.
         */
        public static IPrivateDataService newService(Boolean... isToast) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            factory.showToastError(isToast != null && isToast.length > 0 && isToast[0]);
            return factory.get().b(IPrivateDataService.class);
        }
    }
}
