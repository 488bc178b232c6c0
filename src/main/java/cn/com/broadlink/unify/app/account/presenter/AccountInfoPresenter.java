/*
 * Loads and updates the signed-in user's account data for an account-info screen, calling
 * BLAccountService on the io scheduler and delivering results to the view on the Android main
 * thread. Each of the four requests subscribes its own anonymous Observer, and the callbacks check
 * for a view before touching it, so a detached screen is skipped. getUserInfo also writes the
 * fetched icon path and nickname into the BLAccountCacheHelper user cache before notifying the
 * view. The icon upload and the third-party bind lookup show the view's progress dialog from
 * subscription until completion or error.
 */
package cn.com.broadlink.unify.app.account.presenter;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.account.result.BLGetUserInfoResult.UserInfo;
import cn.com.broadlink.account.result.BLGetUserPhoneAndEmailResult;
import cn.com.broadlink.account.result.BLModifyUserIconResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.account.view.IAccountInfoView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AccountInfoPresenter extends IBasePresenter<IAccountInfoView> {

    /**
     * Injected service behind every request; set once in the constructor.
     */
    public BLAccountService mIAccountService;

    public AccountInfoPresenter(BLAccountService accountService) {
        mIAccountService = accountService;
    }

    /**
     * Requests the profile of the cached current user only, wrapping that single id in a
     * one-element list because the service takes a list of ids.
     */
    public void getUserInfo() {
        List<String> usrIdArr = new ArrayList<>();
        usrIdArr.add(BLAccountCacheHelper.userInfo().getUserId());
        mIAccountService.getUserInfo(usrIdArr).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer<BLGetUserInfoResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BLGetUserInfoResult result) {
                if (!isViewAttached()) {
                    return;
                }

                // Success needs a non-null, succeeded result with at least one entry; only the
                // first entry is read, which matches the single id sent.
                if (result != null
                        && result.succeed()
                        && result.getInfo() != null
                        && result.getInfo().size() > 0) {
                    UserInfo userInfo = result.getInfo().get(0);
                    BLAccountCacheHelper.userInfo().setUserIconPath(userInfo.getIcon());
                    BLAccountCacheHelper.userInfo().setUserNickName(userInfo.getNickname());

                    getMvpView().onGetUserInfoSucc();
                } else if (result != null && result.getError() == -1008) {
                    getMvpView().loginSessionInval();
                } else {
                    // onError ignores its argument, so passing null here simply reuses the view's
                    // onGetInfoError path.
                    onError(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (isViewAttached()) {
                    getMvpView().onGetInfoError();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void getUserPhoneAndEmail() {
        mIAccountService.getUserPhoneAndEmail().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers
                .mainThread()).subscribe(new Observer<BLGetUserPhoneAndEmailResult>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BLGetUserPhoneAndEmailResult result) {
                if (!isViewAttached()) {
                    return;
                }
                // The result is passed on without checking succeed(), so the view must inspect
                // success and contents itself.
                getMvpView().onGetPhoneAndEmailSucc(result);
            }

            @Override
            public void onError(Throwable e) {
                if (getMvpView() != null) {
                    getMvpView().onGetInfoError();
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public void updateUserIcon(String localFile) {
        // new File only wraps the path; whether the file exists is not checked here.
        Observable<BLModifyUserIconResult> modifyUserIcon = mIAccountService.modifyUserIcon(new File(localFile));
        modifyUserIcon
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLModifyUserIconResult>() {

                    // The dialog is looked up when the observer object is built, just before
                    // subscribe, so it stays null if no view was attached at that moment and is
                    // then never shown.
                    BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null && isViewAttached()) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(BLModifyUserIconResult result) {
                        if (isViewAttached()) {
                            getMvpView().onModifyUserIconResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reuses onComplete to dismiss the dialog, since RxJava delivers either
                        // onError or onComplete to an observer, not both.
                        onComplete();
                        if (isViewAttached()) {
                            // A null result tells the view the upload failed, so the view's
                            // handler must accept null.
                            getMvpView().onModifyUserIconResult(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null && isViewAttached()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    public void getUserThreePartyInfo() {
        Observable<BLBindInfoResult> bindInfoResultObservable = mIAccountService.queryOauthBindInfo();
        bindInfoResultObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.Observer<BLBindInfoResult>() {

                    // Resolved at construction like the upload observer, so the dialog belongs to
                    // the view attached when the query starts.
                    BLProgressDialog progressDialog = isViewAttached()?
                            getMvpView().progressDialog() : null;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (progressDialog != null && isViewAttached()) {
                            progressDialog.show();
                        }
                    }

                    @Override
                    public void onNext(@NonNull BLBindInfoResult blBindInfoResult) {
                        if(isViewAttached()){
                            getMvpView().getUserThreePartyInfoResult(blBindInfoResult);

                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Dismisses the dialog through the same path as normal completion.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null && isViewAttached()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }
}
