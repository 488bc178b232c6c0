/*
 * Signs a user in with a third-party account, then loads the family list to decide where the view
 * goes next. oauthLogin calls the account service on the io scheduler and handles the result on
 * the main thread. On success it passes the progress dialog to the family loader. Two specific
 * status codes send the view to its account-not-exist path, and every other failure reaches
 * thirdLoginError. The inner helper's callbacks turn the family load outcome into navigation: the
 * create-family screen, the main screen, or a network-failure toast.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.view.IThirdAccountLoginView;
import cn.com.broadlink.unify.app.main.presenter.helper.AFamilyListLoadHelper;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ThirdAccountLoginPresenter extends IBasePresenter<IThirdAccountLoginView> {

    /**
     * Created in the constructor. Because it is an inner class, its callbacks reach this
     * presenter's isViewAttached and getMvpView.
     */
    public FamilyListLoadHelper     mFamilyDataLoadingHelper;
    public BLAccountService mAccountService;

    public ThirdAccountLoginPresenter(BLFamilyDataManager familyDataManager,BLAccountService mAccountService) {

        this.mFamilyDataLoadingHelper = new FamilyListLoadHelper(familyDataManager);

        this.mAccountService = mAccountService;

    }


    /**
     * 内部协助类
     */
    public class FamilyListLoadHelper extends AFamilyListLoadHelper {

        public FamilyListLoadHelper(BLFamilyDataManager familyDataManager) {
            super(familyDataManager);

        }

        /**
         * 前往创建家庭页面
         */
        @Override
        public void toCreateFamilyActivity() {

            if (isViewAttached()) {
                getMvpView().toCreateFamilyActivity();
            }

        }

        /**
         * 家庭数据下载回调
         */
        @Override
        public void familyDataListDownLoad(List<BLFamilyInfo> familyResult) {

            // A null list means the download failed and shows a toast. Any non-null list, even an
            // empty one, opens the main screen.
            if (isViewAttached()) {
                //成功
                if (familyResult != null) {
                    getMvpView().toMainActivity();
                } else {
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
                }
            }
        }
    }

    /**
     * Starts the family load directly, without a new login.
     */
    public void downLoadFamilyData(BLProgressDialog progressDialog) {
        mFamilyDataLoadingHelper.loadFamilyDataList(progressDialog);
    }


    /**
     * thirdType is final because the observer reads it when reporting an unregistered account.
     */
    public void oauthLogin(final String thirdType, String openId, String nikeName, String token, String acountNo, String headImg, final BLProgressDialog progressDialog) {

        mAccountService
                .oauthLogin(thirdType, openId,nikeName,token,acountNo,headImg)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BLLoginResult>() {

                    @Override
                    public void onStart() {
                        // Runs when the subscription starts, before the request is sent, so the
                        // dialog is shown for the whole login.
                        if (getMvpView() != null) {
                            if (progressDialog != null) {
                                progressDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onNext(BLLoginResult result) {

                        if (getMvpView() != null) {

                            if (result != null) {
                                //登录成功
                                if (result.succeed()) {
                                    //拉取用户家庭列表数据，用于跳转首页展示
                                    mFamilyDataLoadingHelper.loadFamilyDataList(progressDialog);
                                } else {

                                    // Only statuses -1008 and -1054 take the account-not-exist
                                    // path; the view receives thirdType so it can offer binding
                                    // for that provider.
                                    if (result.getStatus() == -1008
                                            || result.getStatus() == -1054) {

                                        //绑定未注册的第三方账号
                                        getMvpView().thirdLoginAccountNoExist(thirdType);

                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }

                                    } else {

                                        // 第三方一键登录失败
                                        getMvpView().thirdLoginError(result);

                                        if (progressDialog != null) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                }

                            } else {
                                // A null result is treated as an error. For example, a null reply
                                // dismisses the dialog and calls thirdLoginError(null), the same
                                // as a network failure.
                                onError(null);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                        if (isViewAttached()) {

                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }

                            // Passing null tells the view that there is no server result to show,
                            // unlike the failed-status case above.
                            getMvpView().thirdLoginError(null);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
