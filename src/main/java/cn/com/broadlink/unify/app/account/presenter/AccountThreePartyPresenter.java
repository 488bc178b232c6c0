/*
 * Builds the linked-accounts list for IAccountThreePartyView and runs bind and unbind.
 * queryThirdPartyList fetches the account's bind info on an IO thread. Back on the main thread it
 * keeps only the ways the current server lists and marks each one bound or not. Bind and unbind go
 * through AccountResultObserver, so they report onResultSucc or onResultFailed.
 */
package cn.com.broadlink.unify.app.account.presenter;

import android.content.Context;

import cn.com.broadlink.account.result.BLBindInfoResult;
import cn.com.broadlink.unify.app.account.data.ThirdPartyData;
import cn.com.broadlink.unify.app.account.view.IAccountThreePartyView;
import cn.com.broadlink.unify.app.main.common.AppServiceManager;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The third-party sign-in accounts of the signed-in account: lists the current server's ways
 * (google, apple, wechat) with their binding, binds a new one with its sign-in token and unbinds.
 */
public class AccountThreePartyPresenter extends IBasePresenter<IAccountThreePartyView> {

    /**
     * TYPES and NAMES are parallel: index i gives a way's type key and its shown name, and the
     * list keeps this order.
     */
    private static final String[] TYPES = {"google", "apple", "wechat"};
    private static final String[] NAMES = {"Google", "Apple", "WeChat"};

    public BLAccountService mAccountService;

    @Inject
    public AccountThreePartyPresenter(BLAccountService accountService) {
        mAccountService = accountService;
    }

    /**
     * The context is used to read the current server's info once the result arrives.
     */
    public void queryThirdPartyList(final Context context) {
        mAccountService.queryOauthBindInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BLBindInfoResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BLBindInfoResult result) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // A failed or missing result, like an error, reaches the view as a null
                        // list, so the view can tell it apart from an empty list.
                        if (result == null || !result.succeed()) {
                            getMvpView().onThirdPartyList(null);
                            return;
                        }
                        // The server's ways string is matched by substring. If it contains
                        // "google" and "wechat" but not "apple", the list holds Google then
                        // WeChat. A null ways string gives an empty list.
                        String ways = AppServiceManager.getInstance().serverInfo(context).getAccountWays();
                        List<ThirdPartyData> list = new ArrayList<>();
                        for (int i = 0; i < TYPES.length; i++) {
                            if (ways == null || !ways.contains(TYPES[i])) {
                                continue;
                            }
                            boolean bind = false;
                            // A way counts as bound when any bind info has its type. An empty bind
                            // list leaves every way unbound.
                            for (BLBindInfoResult.BindInfo info : result.getBindInfos()) {
                                bind |= TYPES[i].equals(info.getThirdType());
                            }
                            list.add(new ThirdPartyData(TYPES[i], NAMES[i], bind));
                        }
                        getMvpView().onThirdPartyList(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().onThirdPartyList(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    public void bindThirdAccount(String thirdType, String openId, String token) {
        AccountResultObserver.run(this, mAccountService.bindThirdAccount(thirdType, openId, token));
    }

    public void unbindThirdAccount(String thirdType) {
        AccountResultObserver.run(this, mAccountService.unbindThirdAccount(thirdType));
    }
}
