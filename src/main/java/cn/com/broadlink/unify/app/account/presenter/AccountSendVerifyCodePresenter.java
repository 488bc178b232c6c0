/*
 * Sends and checks account verification codes, and before sign-up finds which regional server
 * already knows an account. Each request runs on the io scheduler and reports on the main thread,
 * mostly through one shared observer built by genObserver. That observer shows a progress dialog
 * on subscribe, sends success or failure to the view, and dismisses the dialog when the stream
 * ends. The sign-up path chains two requests: checkAccountExit looks the account up across
 * servers, may switch the stored server and call restartBLSdk, and sends a registration code when
 * the account is not found. Views of several interfaces share this presenter, so view-specific
 * calls sit behind instanceof checks or casts.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.UnifyApplication;
import cn.com.broadlink.unify.app.account.view.IAccountSignUpVerifyCodeVIew;
import cn.com.broadlink.unify.app.account.view.IAccountVerifyCodeView;
import cn.com.broadlink.unify.app.account.view.IDestroyAccountVerifyCodeView;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Callable;

/**
 * 功能描述:发送验证码
 *
 */

public class AccountSendVerifyCodePresenter extends IBasePresenter<IAccountVerifyCodeView> {

    public BLAccountService mIAccountService;
    public AccountSendVerifyCodePresenter(BLAccountService iAccountService) {
        mIAccountService = iAccountService;
    }

    /**
     * 功能描述：发送注册验证码<br>
     *
     * @param account
     * @return void
     */
    private void sendRegVCode(String account,BLProgressDialog progressDialog) {
        // Called only from checkAccountExit, which passes its own dialog so the dialog stays on
        // screen across the lookup and this send.
        mIAccountService.sendRegVCode(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(genObserver(progressDialog));
    }
    /**
     * Same as the overload above, but with a country code; checkAccountExit picks this one when a
     * code was given.
     */
    private void sendRegVCode(String account,String countrycode,BLProgressDialog progressDialog) {
        mIAccountService.sendRegVCode(account,countrycode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(genObserver(progressDialog));
    }

    /**
     * Sends the account-destruction code, and the outcome reaches the view through the shared
     * observer.
     */
    public void sendDestoryRegVcode(String account,BLProgressDialog progressDialog) {
        mIAccountService.sendDestoryVCode(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(genObserver(progressDialog));

    }

    /**
     * 功能描述：重新发送注册验证码<br>
     *
     * @param account
     * @return void
     */
    public void retrySendRegVCode(String account) {
        // With no dialog argument, genObserver falls back to the view's own progress dialog if a
        // view is attached at call time.
        mIAccountService.sendRegVCode(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(genObserver());
    }

    /**
     * 功能描述：重新发送注册验证码<br>
     *
     * @param account
     * @param countrycode
     * @return void
     */
    public void retrySendRegVCode(String account,String countrycode) {
        mIAccountService.sendRegVCode(account,countrycode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(genObserver());
    }

    /**
     * 功能描述：发送重置密码验证码<br>
     *
     * @param account
     */
    public void sendRetrieveVCode(final String account) {
        // Passing a null dialog gives genObserver a one-element array holding null. It therefore
        // uses no dialog instead of falling back to the view's, so this overload shows no progress
        // dialog.
        sendRetrieveVCode(account,null);
    }

    public void resetPasswordVCode(String account){
        BLProgressDialog progressDialog = null;
        // The dialog is shown before the request starts. genObserver shows it again on subscribe
        // and dismisses it when the stream ends.
        if (isViewAttached()) {
            progressDialog =  getMvpView().progressDialog();
        }
        if (progressDialog != null) {
            progressDialog.show();
        }
        sendRetrieveVCode(account,progressDialog);
    }

    /**
     * 功能描述：发送重置密码验证码<br>
     *
     * @param account
     * @return void
     */
    public void sendRetrieveVCode(final String account,BLProgressDialog progressDialog) {
        mIAccountService.sendRetrieveVCode(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(genObserver(progressDialog));
    }

    /**
     * 功能描述：发送修改密码验证码<br>
     *
     * @param account
     * @return void
     */
    public void sendModifyVCode(final String account) {
        // No dialog argument is passed here either, so the view's dialog is used if a view is
        // attached.
        mIAccountService.sendModifyVCode(account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(genObserver());
    }

    public void sendModifyVCode(final String code,final String account) {
        mIAccountService.sendModifyVCode(code,account)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(genObserver());
    }

    /**
     * 功能描述：发送快速登录验证码<br>
     *
     * @param account
     * @return void
     */
    public void sendFastLoginVCode(final String account, String countrycode, BLProgressDialog progressDialog) {

        // Makes the dialling code start with a plus sign: "44" becomes "+44", "+44" is kept, and
        // null is passed through unchanged.
        if(countrycode!=null && !countrycode.startsWith("+")){
            countrycode = "+" + countrycode;
        }

        mIAccountService.sendFastLoginVCode(account,countrycode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(genObserver(progressDialog));
    }

    public void checkVerifyCode(String account,String vCode,BLProgressDialog progressDialog){
        // The blocking check is wrapped by checkVerifyCodeService so it runs on the io thread. The
        // dialog is shown on subscribe, but only while a view is attached.
        checkVerifyCodeService(account,vCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BLBaseResult>() {
            @Override
            public void onSubscribe(Disposable d) {
                if (isViewAttached()){
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                }
            }

            @Override
            public void onNext(BLBaseResult value) {
                // Only views that implement the account-destruction interface are told the
                // outcome. Other views get no callback, though the dialog is still dismissed in
                // onComplete.
                if (value != null && value.succeed()){
                    if (getMvpView() instanceof IDestroyAccountVerifyCodeView){
                        ((IDestroyAccountVerifyCodeView)getMvpView()).checkVodeSucc();
                    }

                }else if (value != null){
                    if (getMvpView() instanceof IDestroyAccountVerifyCodeView){
                        ((IDestroyAccountVerifyCodeView)getMvpView()).showErrorTip(BLHttpErrCodeMsgUtils.errorMsg(value));
                    }
                }else {
                    BLHttpErrCodeMsgUtils.errorMsgShow(value);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors show a generic message and then reuse onComplete to dismiss the dialog.
                // This includes the NullPointerException that RxJava's fromCallable raises when
                // the callable returns null.
                BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
                onComplete();
            }

            @Override
            public void onComplete() {
                if (!isViewAttached()){

                    return;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    private Observable<BLBaseResult> checkVerifyCodeService(final String account, final String vCode){
        // fromCallable defers the blocking service call until subscription, which happens on the
        // io scheduler.
        return Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                return mIAccountService.checkVerifyCode(account, vCode);
            }
        });
    }

    public void checkAccountExit(final String account, final String countrycode, final boolean isNeedChangeLicense){

        checkAccountService(account,  isNeedChangeLicense).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BLBaseResult>() {
            // The dialog is taken from the view when this observer is constructed, before
            // subscription. It is shared with the registration-code request that may follow.
            BLProgressDialog progressDialog = null;
            { if (isViewAttached()) {
                    progressDialog =  getMvpView().progressDialog();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }

            @Override
            public void onNext(BLBaseResult value) {
                if (!isViewAttached()){

                    return;
                }

                if (value != null) {

                    // Success means an account already exists on some server, and
                    // checkAccountService also turns status -1006 into success. In that case
                    // sign-up stops and the view is told.
                    if (value.succeed()){
                    ((IAccountSignUpVerifyCodeVIew)getMvpView()).accountExist();
                        dismissDialog();
                    }else if (value.getError() == -1036){
                        dismissDialog();
                        BLHttpErrCodeMsgUtils.errorMsgShow(value);
                    }else {
                        // Any other result counts as no existing account, so the registration code
                        // is sent with the same dialog. The dialog is then shown again and
                        // dismissed by genObserver's observer.
                        if (countrycode == null) {
                            sendRegVCode(account,progressDialog);
                        }else {
                            sendRegVCode(account,countrycode,progressDialog);
                        }
                    }
                }else {
                    // A null value is handled like an error: a generic message is shown and the
                    // dialog is dismissed. onError never reads its Throwable, so passing null is
                    // harmless here.
                    onError(null);
                }

            }

            private void dismissDialog(){
                if (isViewAttached() && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
                dismissDialog();
            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * Blocking lookup run inside fromCallable. Its returned status decides checkAccountExit's
     * branch, and as a side effect it may change the stored server host and call restartBLSdk.
     */
    public Observable<BLBaseResult> checkAccountService(final String account, final boolean isNeedChangeLicense){
        return  Observable.fromCallable(new Callable<BLBaseResult>() {
            @Override
            public BLBaseResult call() {
                // When the current host contains "chn", exactly one server is queried: the one
                // AppServiceManager reports for the app.
                if (AppServiceFactory.HSOT.contains("chn")) {// 中国只有一个
                    APPServerInfo serverInfo = AppServiceManager.getInstance().serverInfo(BLAppUtils.getApp());
                    BLBaseResult result = mIAccountService.accountExist(serverInfo.getHost(), BLLet.getCompanyid(), account);
                    if (result != null) {
                        // Status -1006 is treated like success, and the status is reset to 0 so
                        // checkAccountExit sees an existing account. In this branch the host is
                        // switched only when isNeedChangeLicense is set and the server differs
                        // from the current host.
                        if (result.succeed() || result.getStatus() == -1006){
                            result.setStatus(0);
                            if (isNeedChangeLicense ){
                                if (!serverInfo.getHost().equals(AppServiceFactory.HSOT)) {
                                    APPSettingConfig.info().commmint(serverInfo.getHost(),serverInfo.getDefaultCountryCode());

                                    ((UnifyApplication)BLAppUtils.getApp()).restartBLSdk();

                                }
                            }
                        }
                    }

                    // The result is returned even when it is null, and fromCallable turns a null
                    // into an error.
                    return result;
                }

                BLBaseResult countryRegionByPhoneOrEmail = null;
                // Otherwise servers are tried in the order AppServiceManager gives for this
                // account, skipping any host that contains "chn". Example: with hosts A, B and C,
                // where B reports success, only A and B are queried. B's status is reset to 0, the
                // app switches to B if it is not current, and C is never asked.
                for (APPServerInfo item : AppServiceManager.getInstance().getOrderServerList(account)) {
                    if (item.getHost().contains("chn")) {// 和中国用户有关的
                        continue;
                    }
                    countryRegionByPhoneOrEmail = mIAccountService.accountExist(item.getHost(), BLLet.getCompanyid(), account);

                    if (countryRegionByPhoneOrEmail != null) {
                        if (countryRegionByPhoneOrEmail.succeed() || countryRegionByPhoneOrEmail.getStatus() == -1006){

                            countryRegionByPhoneOrEmail.setStatus(0);

                            // In this branch the host switch happens whether or not
                            // isNeedChangeLicense is set.
                            if (!item.getHost().equals(AppServiceFactory.HSOT)) {// 换了用户还是要更换url
                                APPSettingConfig.info().commmint(item.getHost(),item.getDefaultCountryCode());
                                ((UnifyApplication)BLAppUtils.getApp()).restartBLSdk();
                            }

                            break;
                        }
                    }
                }

                // If no server matched, the last failure queried is returned, so checkAccountExit
                // goes on to send a registration code. If nothing was queried, the result is null
                // and surfaces as an error.
                return countryRegionByPhoneOrEmail;
            }
        });
    }

    /**
     * Builds the shared observer. An explicit dialog argument wins even when it is null:
     * genObserver() falls back to the view's dialog if a view is attached, while passing a null
     * dialog variable means no dialog is used.
     */
    private Observer<BLBaseResult> genObserver(BLProgressDialog...progressDialog) {
        final BLProgressDialog dialog =
                progressDialog != null && progressDialog.length > 0 ? progressDialog[0] :
                        (isViewAttached() ? getMvpView()
                                .progressDialog() : null);
        return new Observer<BLBaseResult>() {

            @Override
            public void onSubscribe(Disposable d) {
                if (dialog != null) {
                    dialog.show();
                }
            }

            @Override
            public void onNext(BLBaseResult result) {
                if (!isViewAttached()) {

                    return;
                }

                // Sign-up code views show failures as an inline tip built from the error message.
                // All other views get onVCodeSendFailed with the raw result, which may be null.
                if (result != null && result.succeed()) {
                    getMvpView().onVCodeSendSucc(result);

                } else {
                    if (getMvpView() instanceof IAccountSignUpVerifyCodeVIew){
                        ((IAccountSignUpVerifyCodeVIew)getMvpView()).showErrorTip(BLHttpErrCodeMsgUtils.errorMsg(result));
                    }else {
                        getMvpView().onVCodeSendFailed(result);

                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors show a generic message, then dismiss the dialog.
                BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
                onComplete();
            }

            @Override
            public void onComplete() {
                // When no view is attached, the dialog is left as it is.
                if (!isViewAttached()) {

                    return;
                }

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
    }
}
