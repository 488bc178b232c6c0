/*
 * Backs the property screen of a device that another user shares with the current one. The share
 * record is read synchronously from the endpoint data manager's cache, keyed by the logged-in
 * user's id from the account cache and the endpoint id. The owner's nickname and leaving the share
 * go to the cloud on the io scheduler and report on the main thread. Leaving uses the record's
 * endpoint id, gateway id and owner id, and brackets the request with the view's progress dialog.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.device.view.IShareDeviceAttrMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.ShareEndpointInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

import javax.inject.Inject;

/**
 * A device someone shares with the user: its share record, who shares it, and leaving the share.
 */
public class ShareDeviceAttrPresenter extends IBasePresenter<IShareDeviceAttrMvpView> {

    public BLEndpointDataManager mBLEndpointDataManager;

    public BLAccountService mBLAccountService;

    @Inject
    public ShareDeviceAttrPresenter(BLEndpointDataManager endpointDataManager, BLAccountService accountService) {
        mBLEndpointDataManager = endpointDataManager;
        mBLAccountService = accountService;
    }

    /**
     * The user's cached share record of the device, or null.
     */
    public ShareEndpointInfo shareEndpointInfo(String endpointId) {
        // The current user's id is read from the account cache on each call, so the lookup follows
        // whoever is logged in at that moment.
        return mBLEndpointDataManager.getCacheShareDeviceInfo(BLAccountCacheHelper.userInfo().getUserId(), endpointId);
    }

    /**
     * Sends a one-id list and shows the first returned nickname. Null, unsuccessful or empty
     * results and errors are dropped without any view call.
     */
    public void queryShareUserName(String ownerUserId) {
        mBLAccountService.getUserInfo(Collections.singletonList(ownerUserId)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BLGetUserInfoResult>() {
                    @Override
                    public void onNext(BLGetUserInfoResult result) {
                        if (isViewAttached() && result != null && result.succeed() && result.getInfo() != null && !result.getInfo().isEmpty()) {
                            getMvpView().onShareUserName(result.getInfo().get(0).getNickname());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The view gets every outcome through onQuitShareResult: the raw result on a response, which
     * may be null or unsuccessful, and null on an error. The screen must therefore tell success
     * from the result itself.
     */
    public void quitShare(ShareEndpointInfo shareEndpointInfo) {
        final BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;
        if (progressDialog != null) {
            progressDialog.show();
        }
        mBLEndpointDataManager.quitShare(shareEndpointInfo.getEndpointInfo().getEndpointId(), shareEndpointInfo.getEndpointInfo().getGatewayId(),
                shareEndpointInfo.getOwnerUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseResult>() {
                    @Override
                    public void onNext(BaseResult result) {
                        if (isViewAttached()) {
                            getMvpView().onQuitShareResult(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().onQuitShareResult(null);
                        }
                        // Called by hand because RxJava skips onComplete after onError; this keeps
                        // the dialog from staying open on failure.
                        onComplete();
                    }

                    @Override
                    public void onComplete() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }
}
