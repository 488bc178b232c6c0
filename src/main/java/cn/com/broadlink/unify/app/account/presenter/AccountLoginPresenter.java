/*
 * Drives sign-in for the login screen: the SDK login runs off the main thread with a ten-second
 * timeout, a successful result is stored, and family-list loading then moves the view to the main
 * or family-creation screen. Failures dismiss the progress dialog and show an error message, while
 * -1006 errors are counted in mLoginErrorCount so that one past the limit calls
 * loginErrorTooManyTimes instead. FamilyListLoadHelper is a non-static inner class so it can reach
 * the presenter's view. tryLocalLogin returns the account service's localLogin answer.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.account.BLAccount;
import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.view.IAccountLoginView;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.presenter.helper.AFamilyListLoadHelper;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Function: 登录界面逻辑处理类
 */
public class AccountLoginPresenter extends IBasePresenter<IAccountLoginView> {

    public FamilyListLoadHelper    mFamilyDataLoadingHelper;
    public BLAccountService        mIAccountService;
    /**
     * Counts -1006 login errors across login calls on this presenter; it is reset only when the
     * too-many-times branch fires.
     */
    public int                     mLoginErrorCount = 0;
    /**
     * With a value of 2, the first two -1006 errors raise the count from 0 to 1 and then 1 to 2
     * and show a message; the third finds 2 >= 2, resets it to 0 and calls loginErrorTooManyTimes.
     */
    public static final int        MAX_LOGIN_ERROR_TIMES = 2;

    public AccountLoginPresenter(BLFamilyDataManager familyDataManager, BLAccountService iAccountService) {
        mFamilyDataLoadingHelper = new FamilyListLoadHelper(familyDataManager);
        mIAccountService = iAccountService;
    }

    public void login(final String account, final String password) {
        // A timeout after 10000 ms reaches onError, which shows the generic error message and
        // dismisses the dialog.
        loginIn(account, password)
                .timeout(10000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(genObserver());
    }

    /**
     * The callable runs on the io scheduler, so BLAccount.login and the saving of its result both
     * happen off the main thread.
     */
    private Observable<BLLoginResult> loginIn(final String mAccount, final String mPwd) {
        return Observable.fromCallable(new Callable<BLLoginResult>() {
            @Override
            public BLLoginResult call() throws Exception {
                BLLoginResult blLoginResult = BLAccount.login(mAccount, mPwd);
                // Results with status -1008 or -1054 are returned without saving; only a succeeded
                // result has its host and login data stored, and this happens before the observer
                // sees it.
                if (blLoginResult != null && blLoginResult.getStatus() != -1008 && blLoginResult.getStatus() != -1054) {
                    if (blLoginResult.succeed()) {
                        APPSettingConfig.info().setAccountHost(mAccount, AppServiceFactory.HSOT);
                        mIAccountService.saveLoginResult(mAccount, blLoginResult);
                    }
                }
                return blLoginResult;
            }
        });
    }

    private Observer<BLLoginResult> genObserver() {
        return new Observer<BLLoginResult>() {

            // Captured when genObserver builds the observer, before subscription; null if no view
            // is attached at that point.
            BLProgressDialog progressDialog = isViewAttached() ?
                    getMvpView().progressDialog() : null;

            @Override
            public void onSubscribe(Disposable d) {
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }

            @Override
            public void onNext(BLLoginResult blLoginResult) {
                if (!isViewAttached()) {
                    return;
                }
                if (blLoginResult != null && blLoginResult.succeed()) {
                    // On success the dialog is passed on to family loading instead of being
                    // dismissed here.
                    mFamilyDataLoadingHelper.loadFamilyDataList(progressDialog);
                } else {
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    if (blLoginResult != null && blLoginResult.getError() == -1006 && mLoginErrorCount >= MAX_LOGIN_ERROR_TIMES) {
                        mLoginErrorCount = 0;
                        getMvpView().loginErrorTooManyTimes();
                        return;
                    }

                    if (blLoginResult != null && blLoginResult.getError() == -1006) {
                        mLoginErrorCount++;
                    }

                    // -1036 gets its own localized toast; every other failure, including a null
                    // result, goes to BLHttpErrCodeMsgUtils.
                    if (blLoginResult != null && blLoginResult.getError() == -1036) {
                        BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_error_1036_login_frequent));
                    } else {
                        BLHttpErrCodeMsgUtils.errorMsgShow(blLoginResult);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()) {
                    return;
                }
                // The cast fixes which errorMsgShow signature is called with null.
                BLHttpErrCodeMsgUtils.errorMsgShow((BLBaseResult) null);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onComplete() {
            }
        };
    }

    public boolean tryLocalLogin() {
        return mIAccountService.localLogin();
    }

    public class FamilyListLoadHelper extends AFamilyListLoadHelper{

        public FamilyListLoadHelper(BLFamilyDataManager familyDataManger) {
            super(familyDataManger);
        }

        @Override
        public void familyDataListDownLoad(List<BLFamilyInfo> familyInfoList) {
            if (isViewAttached()) {
                // A null list shows a network-failure toast; any non-null list, even an empty one,
                // opens the main screen.
                if(familyInfoList != null)
                    getMvpView().toMainActivity();
                else
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
            }
        }

        @Override
        public void toCreateFamilyActivity() {
            if (isViewAttached()) {
                getMvpView().toCreateFamilyActivity();
            }
        }
    }
}
