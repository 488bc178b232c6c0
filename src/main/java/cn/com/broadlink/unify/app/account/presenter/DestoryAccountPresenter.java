/*
 * Runs an account deletion for IDestoryAccountView. deleteAccountTask reports step 0 and sends the
 * account and code to BLAccountService on an IO thread. On a result that succeeded, it clears the
 * family cache through the family DB helper, reports steps 1 to 3 and then destorySuccess. A
 * failed result or an error ends in destoryFail.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.base.BLBaseResult;
import cn.com.broadlink.unify.app.account.view.IDestoryAccountView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

/**
 * Deletes the signed-in account with the verification code the user typed. The cloud removes the
 * families the account created together with the account; the view is told each step, and on
 * success the cached families are removed too.
 */
public class DestoryAccountPresenter extends IBasePresenter<IDestoryAccountView> {

    public BLFamilyDataManager mFamilyDataManager;
    public BLAccountService    mAccountService;

    @Inject
    public DestoryAccountPresenter(BLFamilyDataManager dataManager, BLAccountService accountService) {
        mFamilyDataManager = dataManager;
        mAccountService = accountService;
    }

    public void deleteAccountTask(String account, String vCode) {
        // Step 0 is reported before the request is sent, so the view shows progress while it
        // waits.
        step(0);
        mAccountService.destoryAccount(account, vCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLBaseResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BLBaseResult result) {
                        if (result == null || !result.succeed()) {
                            if (isViewAttached()) {
                                // The code is the result's status, or -1 when there is no result.
                                // An error also gives -1.
                                getMvpView().destoryFail(result == null ? -1 : result.getStatus());
                            }
                            return;
                        }
                        step(1);
                        // The cached family list is cleared on the main thread, between steps 1
                        // and 2, and only after the cloud has reported success.
                        mFamilyDataManager.getFamilyDBHelper().deleteAllFamilyList();
                        step(2);
                        step(3);
                        if (isViewAttached()) {
                            getMvpView().destorySuccess();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().destoryFail(-1);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Each step goes to the view only while a view is attached. Steps reported with no view are
     * lost, not replayed later.
     */
    private void step(int step) {
        if (isViewAttached()) {
            getMvpView().onDestoryStep(step);
        }
    }
}
