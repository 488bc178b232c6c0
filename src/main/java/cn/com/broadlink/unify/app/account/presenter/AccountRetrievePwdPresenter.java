/*
 * Drives the password-reset screen and the sign-in that follows it. Each account-service call runs
 * off the main thread, and its result comes back on the main thread as a call on the attached
 * view. A successful sign-in records the account against the current server host. It then hands
 * the caller's progress dialog to a family-list loader, whose callback either opens the main
 * screen or shows a network-failure toast. Each callback that touches the view first checks that a
 * view is still attached, because results can arrive after the screen has gone.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.tool.libs.common.rxjava.AppServiceFactory;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.view.IAccountRetrievePwdView;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.presenter.helper.AFamilyListLoadHelper;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.BLHttpErrCodeMsgUtils;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class AccountRetrievePwdPresenter extends IBasePresenter<IAccountRetrievePwdView> {

    public BLFamilyDataManager mFamilyDataManager;
    public BLAccountService             mIAccountService;
    /**
     * Inner helper bound to this presenter, built in the constructor from the injected family data
     * manager.
     */
    public FamilyListLoadHelper       mFamilyDataLoadingHelper;

    public AccountRetrievePwdPresenter(BLAccountService iAccountService ,BLFamilyDataManager familyDataManager) {

        mFamilyDataLoadingHelper = new FamilyListLoadHelper(familyDataManager);
        mIAccountService = iAccountService;
    }

    /**
     * Submits the verification code and new password. The view's loading indicator stays up until
     * the stream completes or fails, not merely until a result arrives.
     */
    public void retrievePassword(final String account,String vCode,final String newPsd) {
        if (!isViewAttached()) {
            return;
        }
        getMvpView().showLoading();
        mIAccountService.retrievePassword(account,vCode,newPsd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLBaseResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BLBaseResult result) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Error -1002 gets its own view callback for a wrong verification code.
                        // Any other failure, including a null result, goes to onRetrievePwdFail
                        // with that result.
                        if (result != null && result.succeed()) {
                            getMvpView().onRetrievePwdSucc(account,newPsd);
                        } else if (result!= null && result.getError()== -1002) {
                            getMvpView().errorVerificationCode();
                        }else{
                            getMvpView().onRetrievePwdFail(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A thrown error is reported as a failure with a null result, so the view
                        // receives null here rather than a result object.
                        getMvpView().hideLoading();
                        getMvpView().onRetrievePwdFail(null);
                    }

                    @Override
                    public void onComplete() {
                        if (!isViewAttached()) {
                            return;
                        }
                        getMvpView().hideLoading();
                    }
                });
    }

    /**
     * Signs in with the new credentials. The dialog is shown when the subscription starts, and
     * only while a view is attached.
     */
    public void loginIn(final String account, String password, final BLProgressDialog progressDialog){
        mIAccountService.login(account, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BLLoginResult>() {

            @Override
            public void onSubscribe(Disposable d) {
                if (isViewAttached()){
                    if (progressDialog != null) {
                        progressDialog.show();
                    }
                }
            }

            @Override
            public void onNext(BLLoginResult result) {
                // On failure the dialog is dismissed and the service's error message is shown; a
                // null result is passed to the message helper unchanged.
                if (result == null || !result.succeed() ){
                    if (isViewAttached() && progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    BLHttpErrCodeMsgUtils.errorMsgShow(result);
                }else {
                    // On success the dialog is not dismissed here. The account is stored against
                    // the current server host, and then the dialog is handed to the family-list
                    // loader.
                    APPSettingConfig.info().setAccountHost(account, AppServiceFactory.HSOT);
                    mFamilyDataLoadingHelper.loadFamilyDataList(progressDialog);
                }

            }

            @Override
            public void onError(Throwable e) {
                if (!isViewAttached()){
                    return;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }

            }

            @Override
            public void onComplete() {

            }
        });
    }



    /**
     * Non-static inner class, so its callbacks can reach the presenter's view and attachment
     * check.
     */
    public class FamilyListLoadHelper extends AFamilyListLoadHelper{

        public FamilyListLoadHelper(BLFamilyDataManager familyDataService) {
            super(familyDataService);
        }

        @Override
        public void familyDataListDownLoad(List<BLFamilyInfo> familyInfos) {
            if (isViewAttached()){
                if (familyInfos != null){
                    getMvpView().toMainActivity();
                }else {
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
                }
            }

        }

        @Override
        public void toCreateFamilyActivity() {
            if (isViewAttached()){
                getMvpView().toCreateFamilyActivity();
            }
        }
    }


}
