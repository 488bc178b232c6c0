/*
 * Declares the Retrofit endpoints of the product catalogue: product list, product detail, category
 * list, image library and product lookup by device serial number. Each call is a POST that returns
 * an RxJava Observable, and some calls also take a countryCode header, a query string or
 * caller-supplied headers. Callers get an implementation through the nested Creater, which builds
 * it on AppServiceRetrofitFactory.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.common.data.PhotoLibraryInfoResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.GetCategoryResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.GetProductListResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetCategoryList;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductDetail;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ParamGetProductList;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.ProductInfoResult;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.SNResult;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 产品目录接口
 */
public interface IProductService {

    /**
     * 产品列表
     */
    @POST("/ec4/v1/product/list")
    Observable<GetProductListResult> productList(@Header("countryCode") String countryCode, @Body ParamGetProductList param);

    /**
     * 产品详情
     */
    @POST("/ec4/v1/product/detail")
    Observable<ProductInfoResult> productDetail(@Body ParamGetProductDetail param);

    /**
     * 产品分类列表
     */
    @POST("/ec4/v1/product/category")
    Observable<GetCategoryResult> productCategoryList(@Header("countryCode") String countryCode, @Body ParamGetCategoryList param);

    /**
     * 图库
     */
    @POST("/ec4/v1/product/imagelib")
    Observable<PhotoLibraryInfoResult> imageLib(@Query("type") String type);

    /**
     * 通过设备序列号查询产品 (body encrypted by the caller)
     */
    @POST("/ec4/v1/product/pidbysn")
    Observable<SNResult> pidBySn(@HeaderMap Map<String, String> headers, @Body RequestBody body);

    /**
     * Builds IProductService instances from a fresh AppServiceRetrofitFactory each time, so one
     * service's toast setting does not affect another.
     */
    class Creater {

        /**
         * Error toasts are on only when the first argument is true.
         */
        public static IProductService newService(Boolean... isToast) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            // A call with no argument, or with a null array, turns error toasts off; only the
            // first element is read and any further ones are ignored.
            factory.showToastError(isToast != null && isToast.length > 0 && isToast[0]);
            // The factory is configured before get() is called, so the toast setting applies to
            // the service created here.
            return factory.get().create(IProductService.class);
        }
    }
}
