/*
 * Starts Google, Apple and WeChat sign-ins from an Activity and turns their results into a
 * third-party type and token handed to the view's getTokenAndId. init must run first: it creates
 * the WeChat API object that wxLogin uses and initialises ThirdH5OauthUrl. authGoogle and
 * authApple store the activity and launch an activity for result, using request codes 1 to 3. The
 * host must forward its onActivityResult here, where the request code selects the branch. Native
 * Google sign-in yields a server auth code that getGoogleAccessToken exchanges for an access
 * token, while the web fallbacks return the token directly.
 */
package cn.com.broadlink.unify.app.account.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLLogUtils;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.ThirdOuthH5Activity;
import cn.com.broadlink.unify.app.account.common.ThirdAccountInfoManager;
import cn.com.broadlink.unify.app.account.common.ThirdH5OauthUrl;
import cn.com.broadlink.unify.app.account.data.ThirdAccountInfo;
import cn.com.broadlink.unify.app.account.view.IThirdAccountAuthView;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.account.data.GoogleAccessTokenInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ThirdAccountAuthPresenter extends IBasePresenter<IThirdAccountAuthView> {


    /**
     * google 登录
     */
    public static final int                      REQUEST_CODE_GOOGLE_AUTH      = 1;

    /**
     * google H5 登录
     */
    public static final int                      REQUEST_CDOE_GOOGLE_H5_AUTH   = 2;

    /**
     * apple 登录
     */
    public static final int                      REQUEST_CODE_APPLE_AUTH       = 3;

    /**
     * Used only to exchange a Google server auth code for an access token.
     */
    public BLAccountService mAccountService;
    public GoogleSignInClient                      mGoogleApiClient;
    /**
     * Set by authApple and authGoogle and read by isPhoneSupportGoogleService, so it must be
     * assigned before that check runs.
     */
    public Activity                              mActivity;
    /**
     * Assigned only in init, and only when the server lists "wechat" and the wechat account info
     * is non-null; otherwise it stays null.
     */
    public IWXAPI                                mApi;

    public ThirdAccountAuthPresenter(BLAccountService accountService) {
        this.mAccountService = accountService;
    }


    /**
     * Exchanges the Google code for an access token using the app id and secret from the "google"
     * account info. On failure the view gets getGoogleTokenFailed, but a null result produces no
     * callback.
     */
    private void getGoogleAccessToken(String authcode){

        // Looks up the same "google" record whose app id authGoogle passed as the server client
        // id, so the code is exchanged with the client it was issued for.
        ThirdAccountInfo info = ThirdAccountInfoManager.getInstance().thirdAccountInfo(BLAppUtils.getApp(), "google");

        // The request runs on the io scheduler and its result is observed on the main thread, so
        // the view callbacks below run on the UI thread.
        mAccountService
                .queryGoogleAccountTask(authcode, info.getAppid(), info.getAppsecret())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<GoogleAccessTokenInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(GoogleAccessTokenInfo tokenInfo) {

                        // The response can arrive after the view has gone, so the view is touched
                        // only while it is attached.
                        if (isViewAttached()) {
                            if (tokenInfo != null) {
                                // Google supplies only an access token here, so the second
                                // argument is passed as null.
                                getMvpView().getTokenAndId("google", null, tokenInfo.getAccess_token());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        BLLogUtils.d(e.toString());
                        if (isViewAttached()) {
                            getMvpView().getGoogleTokenFailed();
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 检测手机是否有安装 google 服务
     */
    private boolean isPhoneSupportGoogleService(){

        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();

        int code =  googleApiAvailability.isGooglePlayServicesAvailable(mActivity);

        // 0 is ConnectionResult.SUCCESS; any other status, such as services missing or out of
        // date, sends authGoogle to the web fallback.
        return  code  == 0 ;

    }

    public void authApple(Activity activity){

        mActivity  = activity;

        Intent intent = new Intent(mActivity, ThirdOuthH5Activity.class);
        // The web sign-in page's URL is passed in the "url" extra; its answer comes back in
        // onActivityResult under REQUEST_CODE_APPLE_AUTH.
        intent.putExtra("url",ThirdH5OauthUrl.getInstance().auhtURl("apple"));

        mActivity.startActivityForResult(intent,REQUEST_CODE_APPLE_AUTH);
    }

    public void authGoogle(Activity activity) {
        // Assigned before isPhoneSupportGoogleService, which reads mActivity.
        mActivity = activity;
        if (isPhoneSupportGoogleService()){

            ThirdAccountInfo info = ThirdAccountInfoManager.getInstance().thirdAccountInfo(activity, "google");

            // Requests a server auth code for the stored app id, with forceCodeForRefreshToken
            // false; onActivityResult reads that code and passes it to getGoogleAccessToken.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestServerAuthCode(info.getAppid(), false)
                    .requestEmail()
                    .requestId()
                    .build();
            mGoogleApiClient = GoogleSignIn.getClient(mActivity, gso);
            Intent signInIntent = mGoogleApiClient.getSignInIntent();

            mActivity.startActivityForResult(signInIntent, REQUEST_CODE_GOOGLE_AUTH);

        }else {

            // Used when Play Services is unavailable; the page returns JSON under
            // REQUEST_CDOE_GOOGLE_H5_AUTH.
            Intent intent = new Intent(mActivity, ThirdOuthH5Activity.class);
            intent.putExtra("url",ThirdH5OauthUrl.getInstance().auhtURl("google"));

            mActivity.startActivityForResult(intent,REQUEST_CDOE_GOOGLE_H5_AUTH);
        }

    }

    public void init(Context context) {

        // WeChat is set up only when the server's account ways contain "wechat".
        if (AppServiceManager.getInstance().serverInfo(context).getAccountWays().contains("wechat")) {
            // 通过WXAPIFactory工厂，获取IWXAPI的实例
            ThirdAccountInfo info = ThirdAccountInfoManager.getInstance().thirdAccountInfo(context, "wechat");
            if(info != null) {
                // The third argument asks the WeChat SDK to check the app signature.
                mApi = WXAPIFactory.createWXAPI(context, info.getAppid(), true);
                // 将应用的appId注册到微信
                mApi.registerApp(info.getAppid());
            }

        }
        // Runs whether or not WeChat was set up, so the web sign-in URLs are prepared for both
        // Apple and Google.
        ThirdH5OauthUrl.init(context);

    }

    /**
     * 微信登录
     */
    public void wxLogin() {

        // Precondition: init must have created mApi; no branch here handles a null mApi.
        boolean isWXAppInstalled = mApi.isWXAppInstalled();

        if (isWXAppInstalled) {
            SendAuth.Req req = new SendAuth.Req();
            // The reply is not delivered to this presenter; onActivityResult has no WeChat branch.
            req.scope = "snsapi_userinfo";
            req.state = "example_wx";
            mApi.sendReq(req);
        } else {
            BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_account_install_wechat_tips));
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Branches on the request code passed to startActivityForResult; any unknown code is
        // ignored.
        if (requestCode == REQUEST_CODE_GOOGLE_AUTH  ) {
            try {


                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                // Throws ApiException when sign-in failed or was cancelled, which leads to the
                // catch block.
                GoogleSignInAccount account = task.getResult(ApiException.class);

                // Despite the variable name, this holds the server auth code that is exchanged for
                // an access token.
                String idToken = account.getServerAuthCode();

                getGoogleAccessToken(idToken);
            } catch (ApiException e) {
                // The ApiException status code indicates the detailed failure reason.
                BLLogUtils.d(e.toString());
                //登录失败
                getMvpView().getGoogleTokenFailed();
            }
        }else if (requestCode == REQUEST_CDOE_GOOGLE_H5_AUTH) {

            // A cancelled or failed web sign-in returns without any view callback.
            if (resultCode == Activity.RESULT_OK) {

                if (isViewAttached()) {
                    String resultData = data.getStringExtra("result_data");

                    // Expects result_data shaped like {"data":{"access_token":"..."}} and passes
                    // only the inner access_token to the view.
                    JSONObject dataObj = JSON.parseObject(resultData);
                    JSONObject tokenData = dataObj.getJSONObject("data");

                    String accessToken = tokenData.getString("access_token");
                    getMvpView().getTokenAndId("google", null, accessToken);
                }
            }
        }else if(requestCode == REQUEST_CODE_APPLE_AUTH){

            if (resultCode == Activity.RESULT_OK) {

                if (isViewAttached()) {
                    // For Apple, result_data is passed through unparsed as the token argument.
                    String openId = data.getStringExtra("result_data");
                    getMvpView().getTokenAndId("apple", null, openId);
                }
            }
        }
    }


}
