/*
 * Runs the account login flow. A plain or fast login runs on an io thread. On success it chains
 * into a cross-cluster user lookup, which either sends the user to pick a server or chains into an
 * OAuth bind-info query. Results come back on the Android main thread, and each handler that
 * touches the view first checks that the view is still attached. The caller's progress dialog is
 * passed down the chain so it stays up between steps; it is dismissed on each failure or at the
 * end of each final step. Family data loading goes through an inner helper whose callbacks send
 * the view to the main screen or the family-creation screen.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.base.BLLoginResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.view.IBroadlinkAccountLoginView;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.app.main.common.data.APPServerInfo;
import cn.com.broadlink.unify.app.main.presenter.helper.AFamilyListLoadHelper;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.account.data.QueryAcrossCusterUserInfoResult;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public class BroadlinkAccountLoginPresenter extends IBasePresenter<IBroadlinkAccountLoginView> {

    /**
     * An inner-class instance, so its callbacks reach this presenter's attached view; it is
     * created once in the constructor and reused for every downloadFamilyData call.
     */
    public FamilyListLoadHelper mFamilyDataLoadingHelper;
    public BLAccountService     mAccountService;

    /**
     * Both dependencies are supplied by the factory; the family data manager goes only to the
     * helper, not kept here directly.
     */
    public BroadlinkAccountLoginPresenter(BLFamilyDataManager bLFamilyDataManager, BLAccountService accountService) {
        this.mFamilyDataLoadingHelper = new FamilyListLoadHelper(bLFamilyDataManager);

        mAccountService = accountService;
    }

    // Drops clusters whose host is not in the app's server list, only when more than one is returned
    private void filterAcrossculsters(ArrayList<QueryAcrossCusterUserInfoResult.AcrossclusteruserlistBean> acrossculsterList) {
        // Example: clusters A and B come back, and only A's cluster URL appears inside a
        // configured host, so B is removed and the single remaining entry leads straight to the
        // bind-info query.
        if (acrossculsterList != null && acrossculsterList.size() > 1) {
            // The explicit iterator is needed because removing through the list inside a for-each
            // loop would throw ConcurrentModificationException.
            for (Iterator<QueryAcrossCusterUserInfoResult.AcrossclusteruserlistBean> it = acrossculsterList.iterator(); it.hasNext(); ) {
                QueryAcrossCusterUserInfoResult.AcrossclusteruserlistBean userInfoBean = it.next();
                if (!isContainServer(userInfoBean)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * The match is a substring test: the server host must contain the cluster URL, not equal it.
     * It reads the server list through the view's context, so it is reached only from onNext after
     * the attached check.
     */
    private boolean isContainServer(QueryAcrossCusterUserInfoResult.AcrossclusteruserlistBean acrossclusteruserlistBean) {
        List<APPServerInfo> appServerInfos = AppServiceManager.getInstance().serverList(getMvpView().getContext());
        for (APPServerInfo appServerInfo : appServerInfos) {
            if (appServerInfo.getHost().contains(acrossclusteruserlistBean.getClusterurl())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Second step after a successful login; it receives the dialog the login step already showed.
     */
    private void queryAccrossClusterUserInfo(final BLProgressDialog progressDialog) {
        // The private no-argument overload wraps the blocking service call in fromCallable, so the
        // call runs only on subscription, on the io scheduler.
        queryAccrossClusterUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<QueryAcrossCusterUserInfoResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isViewAttached()) {
                            if (progressDialog != null) {
                                progressDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // Null tells the view the call threw, as opposed to a failed result
                            // passed from onNext.
                            getMvpView().queryAccrossClusterUserInfoError(null);
                        }
                    }

                    @Override
                    public void onNext(QueryAcrossCusterUserInfoResult queryAcrossCusterUserInfoResult) {
                        if (isViewAttached()) {
                            // A null or unsuccessful result ends the chain here: the view gets the
                            // result itself and the dialog is dismissed.
                            if (queryAcrossCusterUserInfoResult == null || !queryAcrossCusterUserInfoResult.succeed()) {
                                getMvpView().queryAccrossClusterUserInfoError(queryAcrossCusterUserInfoResult);
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                return;
                            }
                            // The cast requires the getter to return an ArrayList, otherwise it
                            // throws ClassCastException. The filter below changes this same list
                            // in place, so the view receives the filtered entries.
                            ArrayList<QueryAcrossCusterUserInfoResult.AcrossclusteruserlistBean> acrossculsterList = (ArrayList<QueryAcrossCusterUserInfoResult.AcrossclusteruserlistBean>) queryAcrossCusterUserInfoResult.getAcrossclusteruserlist();
                            filterAcrossculsters(acrossculsterList);
                            // With zero or one cluster left, the flow continues to the bind-info
                            // query and the dialog stays up. With two or more, the dialog is
                            // dismissed and the user chooses. Example: three clusters with one
                            // unknown host leave two, so the select-server screen opens.
                            if (acrossculsterList == null || acrossculsterList.size() <= 1) {
                                queryBindInfo(progressDialog);
                            } else {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                getMvpView().toSelectLoginServerActivity(acrossculsterList);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Final step of the login chain, reusing the same dialog.
     */
    private void queryBindInfo(final BLProgressDialog progressDialog) {
        mAccountService.queryOauthBindInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BLBindInfoResult>() {

                    // DisposableObserver calls onStart when subscribed, so the dialog is shown
                    // before the request starts.
                    @Override
                    public void onStart() {
                        if (isViewAttached()) {
                            if (progressDialog != null) {
                                progressDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            getMvpView().queryBindInfoError(null);
                        }
                    }

                    @Override
                    public void onNext(BLBindInfoResult blBindInfoResult) {
                        if (isViewAttached()) {
                            // A failed result is reported here, but the dialog is left for
                            // onComplete, which runs after onNext when the source completes
                            // normally.
                            if (blBindInfoResult == null || !blBindInfoResult.succeed()) {
                                getMvpView().queryBindInfoError(blBindInfoResult);
                            } else {
                                getMvpView().toBindThirdAccountActivity(blBindInfoResult.getBindInfos());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Dismissal for both success and failed results happens here; an error
                        // skips onComplete and dismisses in onError instead.
                        if (!isViewAttached()) {
                            return;
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Does nothing while the view is detached; the outcome arrives later in
     * FamilyListLoadHelper.familyDataListDownLoad.
     */
    public void downloadFamilyData(BLProgressDialog progressDialog) {
        if (isViewAttached()) {
            mFamilyDataLoadingHelper.loadFamilyDataList(progressDialog);
        }
    }

    /**
     * Same chain as login but through the service's fastLogin, which also receives the country
     * code and the literal true. On success it continues into the cross-cluster lookup with the
     * same dialog.
     */
    public void fastLogin(final String userName, final String password, String countryCode, final BLProgressDialog progressDialog) {
        mAccountService.fastLogin(userName, password, countryCode, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLLoginResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isViewAttached()) {
                            if (progressDialog != null) {
                                progressDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            // Null marks a thrown error; onNext passes the failed result instead.
                            getMvpView().loginError(null);
                        }
                    }

                    @Override
                    public void onNext(BLLoginResult blLoginResult) {
                        if (isViewAttached()) {
                            if (blLoginResult == null || !blLoginResult.succeed()) {
                                getMvpView().loginError(blLoginResult);
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                return;
                            }
                            // The dialog is not dismissed here; it stays visible through the
                            // following steps.
                            queryAccrossClusterUserInfo(progressDialog);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Entry point for the username and password login; the dialog is shown on subscription and
     * handed on after success.
     */
    public void login(String userName, String password, final BLProgressDialog progressDialog) {
        mAccountService.login(userName, password)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLLoginResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (isViewAttached()) {
                            if (progressDialog != null) {
                                progressDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                            getMvpView().loginError(null);
                        }
                    }

                    @Override
                    public void onNext(BLLoginResult blLoginResult) {
                        if (isViewAttached()) {
                            if (blLoginResult == null || !blLoginResult.succeed()) {
                                getMvpView().loginError(blLoginResult);
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                return;
                            }
                            // Success hands the still-open dialog to the cross-cluster lookup.
                            queryAccrossClusterUserInfo(progressDialog);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Deferred so that subscribeOn decides which thread runs the service call.
     */
    private Observable<QueryAcrossCusterUserInfoResult> queryAccrossClusterUserInfo() {
        return Observable.fromCallable(new Callable<QueryAcrossCusterUserInfoResult>() {
            @Override
            public QueryAcrossCusterUserInfoResult call() {
                return mAccountService.queryAcrossCusterUserInfo();
            }
        });
    }

    /**
     * Non-static, so it can use the enclosing presenter's isViewAttached and getMvpView.
     */
    public class FamilyListLoadHelper extends AFamilyListLoadHelper {

        public FamilyListLoadHelper(BLFamilyDataManager dataManager) {
            super(dataManager);
        }

        @Override
        public void familyDataListDownLoad(List<BLFamilyInfo> familyInfoList) {
            if (isViewAttached()) {
                // A null list means the download failed and shows the network-failure toast; any
                // non-null list, even an empty one, goes to the main screen.
                if (familyInfoList != null) {
                    getMvpView().toMainActivity();
                } else {
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
                }
            }
        }

        @Override
        public void toCreateFamilyActivity() {
            // Forwards to the view only when it is attached; otherwise the request is dropped.
            if (isViewAttached()) {
                getMvpView().toCreateFamilyActivity();
            }
        }
    }
}
