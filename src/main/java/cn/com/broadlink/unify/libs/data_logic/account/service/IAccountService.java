/*
 * Declares Retrofit endpoints for the account cloud. Two use fixed relative paths resolved against
 * the factory's base url. The other two take a full url per call through @Url: one for a chosen
 * regional host, one for Google's token endpoint. Creater builds a new factory and service on
 * every call, so the toast setting of one service never carries over to another.
 */
package cn.com.broadlink.unify.libs.data_logic.account.service;

import cn.com.broadlink.tool.libs.common.rxjava.AppServiceRetrofitFactory;
import cn.com.broadlink.unify.libs.data_logic.account.data.GoogleAccessTokenInfo;
import cn.com.broadlink.unify.libs.data_logic.account.data.QueryAcrossCusterUserInfoResult;
import cn.com.broadlink.unify.libs.data_logic.account.data.ResultGetAuthCode;
import cn.com.broadlink.unify.libs.data_logic.account.service.data.ParamAccount;
import cn.com.broadlink.unify.libs.data_logic.account.service.data.ResultAccountExist;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Account cloud interface for the calls the device SDK does not make itself.
 */
public interface IAccountService {

    String PATH_ACCOUNT_EXIST = "/account/exist";

    String GOOGLE_TOKEN_URL = "https://www.googleapis.com/oauth2/v4/token";

    /**
     * Asked of one regional server, given by the full url.
     */
    @POST
    Observable<ResultAccountExist> accountExist(@Url String url, @Body ParamAccount param);

    @POST("/account/acrosscluster/userinfo")
    Observable<QueryAcrossCusterUserInfoResult> queryAcrossCusterUserInfo(@Body ParamAccount param);

    @POST("/account/oauth/authcode")
    Observable<ResultGetAuthCode> getUserOauthCode(@Body ParamAccount param);

    /**
     * Form-encoded, so the five values are sent as form fields rather than a JSON body.
     */
    @FormUrlEncoded
    @POST
    Observable<GoogleAccessTokenInfo> googleAccessToken(@Url String url, @Field("code") String code,
                                                        @Field("client_id") String clientId,
                                                        @Field("client_secret") String clientSecret,
                                                        @Field("grant_type") String grantType);

    class Creater {

        /**
         * Error toasts are on only when the first argument is true.
         */
        public static IAccountService newService(Boolean... isToast) {
            AppServiceRetrofitFactory factory = new AppServiceRetrofitFactory();
            // A null array, an empty array and a false first value all turn toasts off, so
            // newService() and newService(false) behave the same; only a true first value turns
            // them on.
            factory.showToastError(isToast != null && isToast.length > 0 && isToast[0]);
            return factory.get().create(IAccountService.class);
        }
    }
}
