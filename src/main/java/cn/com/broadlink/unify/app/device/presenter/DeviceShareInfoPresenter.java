/*
 * Backs the screen that accepts a scanned device share. One call looks up the sharing user's
 * nickname by user id; the other sends the scanned code to the endpoint data manager to add the
 * share. Both requests run on the RxJava io scheduler and deliver results on the Android main
 * thread, and they check that a view is still attached before calling it. The add path shows the
 * view's progress dialog first and dismisses it when the stream ends, whether it completed or
 * failed.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.device.view.IDeviceShareInfoMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;

import javax.inject.Inject;

/**
 * Accepting the devices a scanned share code offers: who shares them, and adding the share.
 */
public class DeviceShareInfoPresenter extends IBasePresenter<IDeviceShareInfoMvpView> {

    public BLAccountService mBLAccountService;

    public BLEndpointDataManager mBLEndpointDataManager;

    @Inject
    public DeviceShareInfoPresenter(BLAccountService accountService, BLEndpointDataManager endpointDataManager) {
        mBLAccountService = accountService;
        mBLEndpointDataManager = endpointDataManager;
    }

    /**
     * Asks the account service about a one-element id list, and only the first returned user's
     * nickname is shown. A null, unsuccessful or empty result, and any error, produce no view
     * call, so the screen keeps whatever name it already had.
     */
    public void queryShareUserName(String shareFrom) {
        mBLAccountService.getUserInfo(Collections.singletonList(shareFrom)).subscribeOn(Schedulers.io())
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

    public void addShare(String qrCode) {
        // The dialog is fetched only while a view is attached. With no view, the request still
        // runs, but no dialog is shown or dismissed.
        final BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;
        if (progressDialog != null) {
            progressDialog.show();
        }
        mBLEndpointDataManager.addShare(qrCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<BaseResult>() {
                    @Override
                    public void onNext(BaseResult result) {
                        // The view may have been detached while the request ran on the io thread,
                        // so nothing is passed on in that case.
                        if (!isViewAttached()) {
                            return;
                        }
                        if (result != null && result.isSuccess()) {
                            getMvpView().onAddShareSuccess();
                        } else {
                            // A null result also counts as a failure and is passed on as null, the
                            // same value onError sends.
                            getMvpView().onAddShareFailed(result);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            getMvpView().onAddShareFailed(null);
                        }
                        // RxJava does not call onComplete after onError, so it is called here by
                        // hand to dismiss the dialog on failure too.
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
