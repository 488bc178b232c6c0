/*
 * Runs the server-selection screen. queryBindInfo asks the account service for OAuth bind info on
 * an io thread and routes the result, on the main thread, to the bind-third-account screen or to
 * an error. downloadFamilyData loads the family list through an inner helper, which sends the view
 * to the main screen, shows a network-failure toast or opens family creation. Both take their
 * progress dialog from the view's bLProgressDialog.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.view.ISelectServerView;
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

public class SelectServerPresenter extends IBasePresenter<ISelectServerView> {

    /**
     * Created once in the constructor; as an inner class its callbacks use this presenter's
     * attached view.
     */
    public FamilyListLoadHelper mFamilyDataLoadingHelper;
    public BLAccountService     mAccountServices;

    public SelectServerPresenter(BLFamilyDataManager familyDataManager, BLAccountService accountServices) {
        this.mFamilyDataLoadingHelper = new FamilyListLoadHelper(familyDataManager);
        this.mAccountServices = accountServices;

    }

    /**
     * Does nothing while the view is detached; the helper reports back through
     * familyDataListDownLoad.
     */
    public void downloadFamilyData() {
        if (isViewAttached()) {
            mFamilyDataLoadingHelper.loadFamilyDataList(getMvpView().bLProgressDialog());
        }
    }

    /**
     * The dialog is shown on start and dismissed in onError or onComplete, so for a failed result
     * it stays up until completion.
     */
    public void queryBindInfo() {
        mAccountServices.queryOauthBindInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BLBindInfoResult>() {
                    // Taken from the view when the observer is built; null if the view is already
                    // detached then.
                    public BLProgressDialog progressDialog = isViewAttached() ? getMvpView().bLProgressDialog() : null;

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
                            // Null marks a thrown error, while onNext passes the failed result
                            // itself.
                            getMvpView().queryBindInfoError(null);
                        }
                    }

                    @Override
                    public void onNext(BLBindInfoResult blBindInfoResult) {
                        if (isViewAttached()) {
                            if (blBindInfoResult == null || !blBindInfoResult.succeed()) {
                                getMvpView().queryBindInfoError(blBindInfoResult);
                            } else {
                                getMvpView().toBindThirdAccountActivity(blBindInfoResult.getBindInfos());
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Skips dismissal when the view is gone, because the dialog belongs to
                        // that view.
                        if (!isViewAttached()) {
                            return;
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    public class FamilyListLoadHelper extends AFamilyListLoadHelper {

        public FamilyListLoadHelper(BLFamilyDataManager dataManager) {
            super(dataManager);
        }

        @Override
        public void familyDataListDownLoad(List<BLFamilyInfo> familyInfoList) {
            if (isViewAttached()) {
                // A null list is treated as a network failure; any non-null list, even an empty
                // one, opens the main screen.
                if (familyInfoList != null) {
                    getMvpView().toMainActivity();
                } else {
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_failure));
                }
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
