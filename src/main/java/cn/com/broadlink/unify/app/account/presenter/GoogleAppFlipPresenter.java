/*
 * Handles an app-flip account-linking request. initData reads the client id, scopes and redirect
 * URI from the launching Intent. authCode asks the account service for an OAuth code for that
 * client and redirect URI and passes the code to the view. requertUserInfo fetches the signed-in
 * user's email or phone. initData and authCode both send the view to login when there is no local
 * login, and initData must run first so the client id and redirect URI are set.
 */
package cn.com.broadlink.unify.app.account.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.account.view.IGoogleAppFlipMvpView;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.account.data.ResultGetAuthCode;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class GoogleAppFlipPresenter extends IBasePresenter<IGoogleAppFlipMvpView> {

    /**
     * Intent extra keys read by initData.
     */
    public static final String EXTRA_APP_FLIP_CLIENT_ID    = "CLIENT_ID";
    public static final String EXTRA_APP_FLIP_SCOPES       = "SCOPE";
    public static final String EXTRA_APP_FLIP_REDIRECT_URI = "REDIRECT_URI";

    public BLAccountService mIAccountService;
    public String           mClientId;
    public String           mScopes;
    public String           mRedirectUri;

    public GoogleAppFlipPresenter(BLAccountService service) {
        mIAccountService = service;
    }


    public void authCode(Context context) {
        // Without a local login no request is made; the view goes to the login screen instead.
        if (!mIAccountService.localLogin()) {
            getMvpView().toLoginActivity();
            return;
        }
        APPServerInfo appServerInfo = AppServiceManager.getInstance().serverInfo(context);
        // A null server info, or a server that does not support third-party auth, leads to
        // unSupportAuth instead of a request.
        if (appServerInfo != null && appServerInfo.isSupport3rdAuth()) {
            mIAccountService.getUserOauthCode(mClientId, mRedirectUri)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<ResultGetAuthCode>() {
                        // Captured once when the observer is built, on the calling thread; it
                        // stays null if the view was already detached then.
                        public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                        @Override
                        public void onSubscribe(Disposable d) {
                            if (isViewAttached()) {
                                if (progressDialog != null) {
                                    progressDialog.show();
                                }
                            }
                        }

                        @Override
                        public void onNext(ResultGetAuthCode resultGetAuthCode) {
                            // Only a successful result reaches the view; a null or failed result
                            // is dropped and the dialog is closed in onComplete.
                            if (resultGetAuthCode != null && resultGetAuthCode.isSuccess()) {
                                if (isViewAttached()) {
                                    getMvpView().authSuccess(resultGetAuthCode.getCode());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            if (isViewAttached()) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                            if (isViewAttached()) {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    });
        } else {
            getMvpView().unSupportAuth();
        }
    }

    public void initData(Intent intent) {
        // getStringExtra returns null for any missing extra, so these fields can be null when
        // authCode later uses them.
        mClientId = intent.getStringExtra(EXTRA_APP_FLIP_CLIENT_ID);
        mScopes = intent.getStringExtra(EXTRA_APP_FLIP_SCOPES);
        mRedirectUri = intent.getStringExtra(EXTRA_APP_FLIP_REDIRECT_URI);
        if (!mIAccountService.localLogin()) {
            getMvpView().toLoginActivity();
        }
    }


    /**
     * Errors and failed results are ignored, so the view hears only about success.
     */
    public void requertUserInfo() {
        mIAccountService.getUserPhoneAndEmail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLGetUserPhoneAndEmailResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BLGetUserPhoneAndEmailResult blGetUserPhoneAndEmailResult) {
                        if (!isViewAttached()) {
                            return;
                        }
                        if (blGetUserPhoneAndEmailResult == null || !blGetUserPhoneAndEmailResult.succeed()) {
                            return;
                        }
                        // Email is preferred; a null or empty email falls back to the phone.
                        // Example: an empty email with phone set shows the phone.
                        getMvpView().onGetPhoneAndEmailSucc(TextUtils.isEmpty(blGetUserPhoneAndEmailResult.getEmail()) ? blGetUserPhoneAndEmailResult.getPhone() : blGetUserPhoneAndEmailResult.getEmail());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
