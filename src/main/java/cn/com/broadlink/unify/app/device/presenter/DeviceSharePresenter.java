/*
 * Backs the screen listing the users a device is shared with. One call loads that list for an
 * endpoint id; the other ends the share with one user. Requests run on the io scheduler and report
 * on the main thread, and each callback checks that the view is still attached. Ending a share
 * brackets the request with the view's progress dialog, shown before the request and dismissed
 * when the stream completes or fails.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.device.view.IDeviceShareMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Whom a device of the family is shared with, and ending a share.
 */
public class DeviceSharePresenter extends IBasePresenter<IDeviceShareMvpView> {

    public BLEndpointDataManager mBLEndpointDataManager;

    @Inject
    public DeviceSharePresenter(BLEndpointDataManager endpointDataManager) {
        mBLEndpointDataManager = endpointDataManager;
    }

    /**
     * While attached, the view always gets a list: the result's user list, or a new empty list
     * when the result or its list is null or the request fails. The result's success flag is not
     * checked, so any non-null list is passed on.
     */
    public void queryShareUsers(String endpointId) {
        mBLEndpointDataManager.queryShareUserInfo(endpointId).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BLGetUserInfoResult>() {
                    @Override
                    public void onNext(BLGetUserInfoResult result) {
                        if (isViewAttached()) {
                            getMvpView().onShareUserList(result != null && result.getInfo() != null
                                    ? result.getInfo() : new ArrayList<BLGetUserInfoResult.UserInfo>());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().onShareUserList(new ArrayList<BLGetUserInfoResult.UserInfo>());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Ends the share of endpointInfo's device, named by its endpoint and gateway ids, with
     * userInfo's user id. Only a non-null successful result reaches the view, carrying the same
     * userInfo so the screen can drop that row. A failed result or an error only dismisses the
     * dialog and makes no failure callback.
     */
    public void delShare(BLEndpointInfo endpointInfo, final BLGetUserInfoResult.UserInfo userInfo) {
        final BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;
        if (progressDialog != null) {
            progressDialog.show();
        }
        mBLEndpointDataManager.delShare(endpointInfo.getEndpointId(), endpointInfo.getGatewayId(), userInfo.getUserid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseResult>() {
                    @Override
                    public void onNext(BaseResult result) {
                        if (isViewAttached() && result != null && result.isSuccess()) {
                            getMvpView().onDelShareSuccess(userInfo);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava does not call onComplete after an error, so it is invoked here to
                        // dismiss the dialog.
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
